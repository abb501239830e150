/*
 * Holds one identity's id, name and icon path together with a selection flag, and implements
 * Serializable so it can be passed wherever a Serializable is required.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/** An identity (capacity) a user shows beside the avatar: id, name and icon path. */
public class IdentityEntity implements Serializable {
    private String capacityId;
    private String capacityName;
    private String capacityPath;
    /**
     * Defaults to false until setChecked is called; unlike the other three fields it is a
     * primitive, so it can never be null.
     */
    private boolean isChecked;

    public String getCapacityId() {
        return capacityId;
    }

    public void setCapacityId(String capacityId) {
        this.capacityId = capacityId;
    }

    public String getCapacityName() {
        return capacityName;
    }

    public void setCapacityName(String capacityName) {
        this.capacityName = capacityName;
    }

    public String getCapacityPath() {
        return capacityPath;
    }

    public void setCapacityPath(String capacityPath) {
        this.capacityPath = capacityPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
