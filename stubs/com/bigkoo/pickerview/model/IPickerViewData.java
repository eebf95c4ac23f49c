// Small working replacement for the picker library: an item that gives its own text to a picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
