/*
 * Holds a text string and its color as one serializable value, printed as the text alone.
 */
import java.awt.Color;
import java.io.Serializable;

public class Message implements Serializable {
    public String string;
    public java.awt.Color color;

    public Message(String string, java.awt.Color color) {
        this.string = string;
        this.color = color;
    }

    public String toString() {
        return string;
    }
}
