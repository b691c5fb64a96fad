/*
 * Declares an empty public class with no fields or methods.
 */
package nt.gttm.filtersforpictures.photoeditor;

public class DataBindingTriggerClass {
}
