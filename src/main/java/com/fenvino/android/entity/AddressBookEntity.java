/*
 * A top-level bean that pairs three button and content strings with two lists of AddressBookBean
 * rows, schoolList and iconList. Both lists use the same row type, so a row from either list
 * exposes the same fields.
 */
package com.fenvino.android.entity;

import java.util.List;

/** The address book's top level: the school-info button state and the school and icon rows. */
public class AddressBookEntity {
    /**
     * buttonStatus is stored as text. Any meaning given to its values is decided by the code that
     * reads it.
     */
    private String buttonStatus;
    private String content;
    private String buttonContent;
    /**
     * schoolList and iconList are null until set. Their setters keep the given list reference
     * rather than copying it.
     */
    private List<AddressBookBean> schoolList;
    private List<AddressBookBean> iconList;

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public List<AddressBookBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<AddressBookBean> schoolList) {
        this.schoolList = schoolList;
    }

    public List<AddressBookBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<AddressBookBean> iconList) {
        this.iconList = iconList;
    }
}
