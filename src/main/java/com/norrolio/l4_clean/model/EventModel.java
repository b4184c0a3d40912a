/*
 * Defines the event types posted between modules; each nested static class identifies its event by
 * type alone, and only LoginEvent carries data.
 */
package com.norrolio.l4_clean.model;

import com.norrolio.l4_clean.model.bean.User;

/**
 * 事件总线，完成各个模块之间通信
 */
public class EventModel {
    public static class LoginEvent {
        public User mUser;

        /**
         * Keeps the given user as received, null included.
         */
        public LoginEvent(User user) {
            mUser = user;
        }
    }

    public static class SignOutEvent {
    }

    public static class ChangeUserInfoEvent {

    }

    public static class Unlock {
    }

    public static class Lock {
    }

    public static class HaveReverse {
    }

    public static class SuccessUnlock {
    }

    public static class NotUnlock {
    }

    public static class UserUnlockEsc {
    }
}
