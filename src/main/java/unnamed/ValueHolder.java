/*
 * A mutable holder for one ConfigSpec reference, which is null until assigned.
 */
package unnamed;

public final class ValueHolder {
    public ConfigSpec config;
}
