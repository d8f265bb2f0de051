// Stand-in for the media picker's request: how many, which type, and a request code.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    int max = 1;
    String type = "*/*";
    int requestCode;

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter video() {
        type = "video/*";
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
