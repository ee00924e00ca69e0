package tai.takephoto.editing;

/**
 * Trigger class for the DataBinding annotation processor.
 *
 * <strong>Do not delete this or modify its name</strong>.
 */
public class DataBindingTriggerClass {
}
