/*
 * Callbacks for the three possible outcomes of a share.
 */
package com.norrolio.l2_shareutil.share;

/**
 * Outcome of a share.
 */
public abstract class ShareListener {
    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();
}
