// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the kind of a conversation. Only one-to-one (C2C)
// conversations travel through the relay here.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid(0),
    C2C(1),
    Group(2),
    System(3);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    static TIMConversationType fromValue(int value) {
        for (TIMConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Invalid;
    }
}
