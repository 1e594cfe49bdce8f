/*
 * Daily activity figures for a provider as Gson maps them: online and active job time, counts of
 * requests received, not answered, accepted, completed, rejected and cancelled, and ratios for
 * four of those counts. Counts are ints and times and ratios are doubles, all read-only and taken
 * as sent.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class ProviderAnalyticDaily {

    @SerializedName("total_online_time")
    private double totalOnlineTime;

    @SerializedName("total_active_job_time")
    private double totalActiveJobTime;

    @SerializedName("received")
    private int received;

    @SerializedName("not_answered")
    private int notAnswered;

    @SerializedName("accepted")
    private int accepted;

    /**
     * Ratios are not recomputed from the counts: with 10 received and 7 accepted, the field still
     * holds whatever acception_ratio contained, not a value derived here.
     */
    @SerializedName("acception_ratio")
    private double acceptionRatio;

    @SerializedName("completed")
    private int completed;

    @SerializedName("completed_ratio")
    private double completedRatio;

    @SerializedName("rejected")
    private int rejected;

    @SerializedName("rejection_ratio")
    private double rejectionRatio;

    /**
     * A missing key leaves a count at 0 and a ratio at 0.0, which cannot be told apart from a real
     * zero.
     */
    @SerializedName("cancelled")
    private int cancelled;

    @SerializedName("cancellation_ratio")
    private double cancellationRatio;

    public double getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public double getTotalActiveJobTime() {
        return totalActiveJobTime;
    }

    public int getReceived() {
        return received;
    }

    public int getNotAnswered() {
        return notAnswered;
    }

    public int getAccepted() {
        return accepted;
    }

    public double getAcceptionRatio() {
        return acceptionRatio;
    }

    public int getCompleted() {
        return completed;
    }

    public double getCompletedRatio() {
        return completedRatio;
    }

    public int getRejected() {
        return rejected;
    }

    public double getRejectionRatio() {
        return rejectionRatio;
    }

    public int getCancelled() {
        return cancelled;
    }

    public double getCancellationRatio() {
        return cancellationRatio;
    }
}
