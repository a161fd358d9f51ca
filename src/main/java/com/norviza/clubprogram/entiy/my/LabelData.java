/*
 * A tag template: id, name and logo, plus a choose flag for selection. It is Serializable.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class LabelData implements Serializable {
    private int tagTemplateId;
    private String name;
    private String logo;
    private boolean choose;  // UI state
}
