/*
 * Quick-accost data: a message for when it can't be used, user avatars and suggested accost texts.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class QuickAccostInfoBean {
    private String cannotUseMessage;
    private List<String> userAvatars;
    private List<QuickAccostContentBean> recommendAccostContents;
}
