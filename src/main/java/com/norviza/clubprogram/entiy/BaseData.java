/*
 * Generic reply envelope of code, message and a typed data payload, with Lombok accessors.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BaseData<T> {
    private int code;  // 1 means success
    private String msg;
    private T data;
}
