/*
 * Interface whose default name() returns the fixed text "Stringable".
 */
package messaging;

public interface Stringable {

    default String name() {
        return "Stringable";
    }

}
