/*
 * Holds a user's account data, read only through getters. Id, nickname, money, score and invite
 * code are strings, while register_step and deposit_pay are ints. accessToken and accessSecret
 * share their names with the request headers that APIFactory sends.
 */
package com.norrolio.l4_clean.model.bean;

public class User {
    private String user_id;
    private String nickname;
    private int register_step;
    private int deposit_pay;
    private String money;
    private String score;
    private String invite_code;
    private String accessToken;
    private String accessSecret;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRegister_step() {
        return register_step;
    }

    public int getDeposit_pay() {
        return deposit_pay;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessSecret() {
        return accessSecret;
    }
}
