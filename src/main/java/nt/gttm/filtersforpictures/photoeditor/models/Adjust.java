/*
 * Holds one adjustment tool entry: a key, a display name, an icon id and the state of its slider.
 * The three-argument constructor leaves currentProcess at -1 and ratio at 0, which AdjustComponent
 * treats as a tool with no slider. The longer constructors start currentProcess at
 * constantProcess, so the tool opens at its default position. AdjustComponent reads ratio,
 * isHasMinus and reverse to turn slider progress into the number that goes into the filter config.
 * It also compares currentProcess with constantProcess to decide whether the adjustment is still
 * applied.
 */
package nt.gttm.filtersforpictures.photoeditor.models;

public class Adjust {
    private String key;
    private String name;
    private int idIcon;

    /**
     * -1 means no slider position is set; AdjustComponent only moves its seek bar when this value
     * is 0 or more.
     */
    private int currentProcess = -1;

    /**
     * Divisor from slider value to filter argument, e.g. process 50 with ratio 100 gives 0.5. A
     * ratio of 0 or less makes AdjustComponent ignore the tool.
     */
    private double ratio;
    /**
     * Default progress. When the current progress is back at this value, AdjustComponent drops the
     * adjustment from its applied set.
     */
    private int constantProcess;

    /**
     * When true, progress is centred by subtracting half the seek bar maximum. With a maximum of
     * 200, progress 150 gives 50.
     */
    private boolean isHasMinus;
    /**
     * Maps progress to 100 minus progress, but only when isHasMinus is false, since that check
     * comes first.
     */
    private boolean reverse;

    public Adjust(String key, String name, int idIcon) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
    }

    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        currentProcess = constantProcess;
    }

    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess, boolean isHasMinus) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        this.currentProcess = constantProcess;
        this.isHasMinus = isHasMinus;
    }

    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess, boolean isHasMinus, boolean reverse) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        this.currentProcess = constantProcess;
        this.isHasMinus = isHasMinus;
        this.reverse = reverse;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public boolean isHasMinus() {
        return isHasMinus;
    }

    public void setHasMinus(boolean hasMinus) {
        isHasMinus = hasMinus;
    }

    public int getConstantProcess() {
        return constantProcess;
    }

    public void setConstantProcess(int constantProcess) {
        this.constantProcess = constantProcess;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
