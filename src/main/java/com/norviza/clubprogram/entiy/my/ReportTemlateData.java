/*
 * A report choice: a template id and its display name.
 */
package com.norviza.clubprogram.entiy.my;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReportTemlateData {
    private int reportTemplateId;
    private String name;
}
