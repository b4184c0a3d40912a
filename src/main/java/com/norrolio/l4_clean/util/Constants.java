/*
 * Holds shared constants: a base API address, string keys and integer codes, all static so they
 * are read without creating an instance.
 */
package com.norrolio.l4_clean.util;

public class Constants {

    /**
     * Unlike every other field here, this one is not final, so code can reassign it and later
     * reads see the new value.
     */
    public static String URL = "http://app.rental.example/apis/";
    public final static String P_ISFIRSTLOAD = "asfaagdse";
    public final static String P_User_Id = "userId";

    public final static String USER_TOKEN = "userToken";
    public final static String USER_SECRET = "userSecret";
    public final static String PUSH = "isReceivePush";
    public final static String USE_TIME = "useTime";

    /**
     * Codes are not unique: HELP and CZXY are both 3, SEARCH and YJSM both 2, so a value alone
     * cannot tell them apart.
     */
    public final static int MAIN = 0;
    public final static int USUALLY_ADDRESS = 1;
    public final static int SEARCH = 2;
    public final static int HELP = 3;
    public final static int CZXY = 3;
    public final static int FWTK = 4;
    public final static int SYBZ = 5;
    public final static int TKSM = 6;
    public final static int YHQSYSM = 7;
    public final static int XYGZJX = 8;
    public final static int ZBDC = 9;
    public final static int CZSM = 10;
    public final static int GYWM = 11;
    public final static int YJSM = 2;
    public final static int YHXY = 1;
    public final static int HELP_LOCK = 25;
    public final static int HELP_TOOL = 26;
    public final static int HELP_WARNING = 27;

    /**
     * These repeat values used above: 9 equals ZBDC and 5 equals SYBZ.
     */
    public final static int USUALLY_ADDRESS_CHANGE = 9;
    public final static int USER_INFO_HEAD = 5;

    /**
     * 33 and 34 are above every other code here, so neither collides with another constant.
     */
    public final static int SCAN_LOCK = 33;

    public final static int MANUAL_LOCK = 34;


}
