package vip.ddmao.soft.fmsdk.core;

/**
 * 结果消息：代码 + 描述
 */
public class FMResultMessage {

    private int code;
    private String message;

    public FMResultMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
