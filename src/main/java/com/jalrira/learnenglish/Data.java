package com.jalrira.learnenglish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * One row of a category screen: a word's default translation, its English translation, an
 * optional picture and its audio clip, all as resource ids.
 */
public class Data {

    /** Marks a row that was made without a picture. */
    private static final int NO_IMAGE_PROVIDED = -1;

    private int mDefaultTranslationId;
    private int mEnglishTranslationId;
    private int mImageResourceId = NO_IMAGE_PROVIDED;
    private int mAudioResourceId;

    /**
     * A word with a picture.
     */
    public Data(int defaultTranslationId, int englishTranslationId, int imageResourceId, int audioResourceId) {
        mDefaultTranslationId = defaultTranslationId;
        mEnglishTranslationId = englishTranslationId;
        mImageResourceId = imageResourceId;
        mAudioResourceId = audioResourceId;
    }

    /**
     * A row with no picture.
     */
    public Data(int defaultTranslationId, int englishTranslationId, int audioResourceId) {
        mDefaultTranslationId = defaultTranslationId;
        mEnglishTranslationId = englishTranslationId;
        mAudioResourceId = audioResourceId;
    }

    public int getDefaultTranslationId() {
        return mDefaultTranslationId;
    }

    public int getenglishTranslationId() {
        return mEnglishTranslationId;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public int getAudioResourceId() {
        return mAudioResourceId;
    }

    /**
     * Returns whether this row was made with a picture.
     */
    public boolean hasImage() {
        return mImageResourceId != NO_IMAGE_PROVIDED;
    }

    /**
     * Returns whether the device has a connected network now.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns whether the language of the context's current locale is English.
     */
    public boolean isEnglish(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }
}
