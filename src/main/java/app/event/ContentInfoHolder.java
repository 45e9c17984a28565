package app.event;

import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo;

/** A play tap on a home goods tile. */
public class ContentInfoHolder {
    private final ContentInfo contentInfo;

    public ContentInfoHolder(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }
}
