import java.io.Serializable;

/**
 * A serializable error text, sent by the server to a player it refuses.
 */
public class ErrorMessage implements Serializable {
    private String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return message;
    }
}
