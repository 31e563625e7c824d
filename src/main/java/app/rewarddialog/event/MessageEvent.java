package app.rewarddialog.event;

/**
 * The EventBus message the screens post to each other: a code and optional data.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
