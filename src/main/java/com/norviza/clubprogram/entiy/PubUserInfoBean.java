package com.norviza.clubprogram.entiy;

public class PubUserInfoBean {
    // Pub profile of a user, handed to PubProfileView.onUserInfoLoaded; no caller reads a field yet.
}
