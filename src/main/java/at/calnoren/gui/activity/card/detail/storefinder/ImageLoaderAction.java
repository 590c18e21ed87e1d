package at.calnoren.gui.activity.card.detail.storefinder;

import coil.util.m;

import kotlin.jvm.functions.Function0;

/*
 * Located in the at.calnoren.gui.activity.card.detail.storefinder
 */
public final class ImageLoaderAction implements Function0 {
    public final StorefinderActivity activity;

    public ImageLoaderAction(StorefinderActivity storefinderActivity) {
        this.activity = storefinderActivity;
    }

    @Override
    public final Object invoke() {
        int requestCode = StorefinderActivity.requestCode;
        // The result is built from the activity on every invoke. Nothing is cached here.
        return m.c(this.activity);
    }
}
