/*
 * Sends one ad request to a bid endpoint and reports the outcome through a Callback. fetch starts
 * fetchInternal with page -1. fetchInternal records the request and listener, copies the request's
 * ids into AdParams, gives the request a new pvid, picks the host from AdState and posts the JSON
 * with a tag for cancellation. The reply goes to onResponse, which parses it into an AdResponse
 * and passes it on through deliverResult. request, response, listener and retried are instance
 * fields, so a later fetch on the same fetcher overwrites the listener that onResponse and
 * deliverResult report to.
 */
package com.evrovan.feedads.data.loader;

import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.error.ErrorCodes;
import com.evrovan.feedads.data.AdParams;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFetcher {

    public interface Callback {
        void onLoaded(AdResponse response);

        void onError(SGAdError error);
    }

    private AdRequest request;
    private AdResponse response;
    private Callback listener;
    /**
     * Set to true while the single retry is in flight. It is reset to false only when that retry
     * also fails.
     */
    private boolean retried;

    public void fetch(AdRequest request, Callback listener, Object tag) {
        fetchInternal(-1, request, listener, tag);
    }

    /**
     * page is passed unchanged into the retry and is not otherwise read here.
     */
    public void fetchInternal(final int page, final AdRequest request, final Callback listener, final Object tag) {
        try {
            this.request = request;
            this.listener = listener;

            AdParams.appId = request.getPid();
            AdParams.mediaId = request.getMid();

            // Runs before the post, so every attempt, the retry included, gets a fresh pvid on the
            // same request object.
            request.setPvid(AdRequest.buildPvid());

            // primary hosts while the counter is zero, fallback hosts otherwise
            final String url = String.format("%s%s?dspsrc=%s",
                    (AdState.getInstance().getCount() == 0 ?
                            (request.isUseHttps() ? System.getProperty("server.url", "https://service.ads-primary.example") : System.getProperty("server.url", "http://dsp.ads-primary.example"))
                            : (request.isUseHttps() ? System.getProperty("server.url", "https://service.ads-backup.example") : System.getProperty("server.url", "http://dsp.ads-backup.example")))
                    , "/ldsbid", request.getDspsrc());
            // The tag lets RequestHelper.cancelRequests drop this post. On success the raw body
            // string goes to onResponse.
            RequestHelper.postJsonTagged(url, request.toJson(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    onResponse(result);
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.debug("post failed");
                    Logger.debug(e);
                    // A transport failure is retried once; a failed retry is reported as
                    // FETCHADERROR.
                    if (!retried) {
                        Logger.debug("try post again");
                        retried = true;
                        fetchInternal(page, request, listener, tag);
                    } else {
                        retried = false;
                        listener.onError(new SGAdError(ErrorCodes.FETCHADERROR.code, ErrorCodes.FETCHADERROR.message));
                    }
                }
            }, tag);

        } catch (Exception ex) {
            // An exception while building or queuing the request, for example from toJson, is
            // reported as FETCHADERROR through the stored listener, with no retry.
            Logger.debug(ex);
            this.listener.onError(new SGAdError(ErrorCodes.FETCHADERROR.code, ErrorCodes.FETCHADERROR.message));
        }
    }


    /**
     * A body that is not valid JSON gives FETCHADERROR. Valid JSON with a status other than 0 is
     * logged as a warning and gives NOADERROR.
     */
    public void onResponse(String result) {
        try {
            response = new AdResponse(new JSONObject(result));
        } catch (JSONException e) {
            listener.onError(new SGAdError(ErrorCodes.FETCHADERROR.code, ErrorCodes.FETCHADERROR.message));
            Logger.debug(e);
            return;
        }

        if (response.getStatus() == 0) {
            deliverResult();
        } else {
            Logger.warn(result);
            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
        }
    }

    /**
     * Reached only with status 0. A null ad info list is also reported as NOADERROR, so onLoaded
     * always receives a response whose getAdInfoList() is non-null. Null or empty ad entries
     * inside that list are left for the caller to check.
     */
    private void deliverResult() {
        if (response == null) {
            Logger.warn("loadAd failed. AdResponse is null.");
            listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
        } else {
            if (response.getAdInfoList() == null) {
                Logger.warn("adinfo is null");
                listener.onError(new SGAdError(ErrorCodes.NOADERROR.code, ErrorCodes.NOADERROR.message));
                return;
            }
            listener.onLoaded(response);
        }
    }

}
