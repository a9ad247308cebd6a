package com.brirolor.smartberry.function.userinfo.update;

/**
 * Told when the user's info has changed.
 */
public interface UserListener {
    void update();
}
