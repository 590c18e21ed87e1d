// Stand-in for an action type of the Jaldezo beacon SDK, whose core (scanning, campaign server) the tree lacks and no registry serves: a message
// with a title, a text and a link.
package com.jaldezo.sdk.action;

import android.os.Parcel;
import android.os.Parcelable;

public class UriMessageAction extends Action {
    private final String title;
    private final String content;
    private final String uri;

    public UriMessageAction(String title, String content, String uri) {
        this.title = title;
        this.content = content;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(uri);
    }

    public static final Parcelable.Creator<UriMessageAction> CREATOR = new Parcelable.Creator<UriMessageAction>() {
        @Override
        public UriMessageAction createFromParcel(Parcel source) {
            return new UriMessageAction(source.readString(), source.readString(), source.readString());
        }

        @Override
        public UriMessageAction[] newArray(int size) {
            return new UriMessageAction[size];
        }
    };

    @Override
    public String toString() {
        return "UriMessageAction{" + title + ", " + uri + "}";
    }
}
