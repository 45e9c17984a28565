/*
 * Holds one content card's values in twelve public fields. They are filled either by the
 * all-arguments constructor or one by one through setters after the no-argument constructor.
 * Because the fields are public, callers may bypass the getters and setters entirely. runCallback
 * only asks a DaoSession for its ContentCard DAO.
 */
package app.model;

import dao.DaoSession;

public class ContentCard {
  /**
   * A boxed Long, so sequenceNumber and count stay null until set; unboxing them without a check
   * throws NullPointerException.
   */
  public Long sequenceNumber;
  public String title;
  public String imageUrl;
  public Long count;
  public boolean enabled;
  public String label;
  public boolean visible;
  public String caption;
  public String subtitle;
  public String summary;
  public String footer;
  public String detail;

/**
 * Assigns arguments in parameter order. Most parameters are Strings, so swapping two of them
 * compiles without complaint.
 */
public ContentCard(Long sequenceNumber, String title, String imageUrl, Long count, boolean enabled, String label, boolean visible, String caption, String subtitle, String summary, String footer, String detail) {
this.sequenceNumber = sequenceNumber;
this.title = title;
this.imageUrl = imageUrl;
this.count = count;
this.enabled = enabled;
this.label = label;
this.visible = visible;
this.caption = caption;
this.subtitle = subtitle;
this.summary = summary;
this.footer = footer;
this.detail = detail;
  }

  /**
   * A null session makes this a no-op.
   */
  public void runCallback(DaoSession daoSession) {
    // Only touches the session; the returned value is not kept.
    if (daoSession != null) {
      daoSession.getContentCardDao();
    }
  }

/**
 * Leaves both Longs and all Strings null and both booleans false.
 */
public ContentCard() {
}

public String getSummary() {
return summary;
}

public String getTitle() {
return title;
}

public String getFooter() {
return footer;
}

public Long getSequenceNumber() {
return sequenceNumber;
}

public String getImageUrl() {
return imageUrl;
}

public boolean isEnabled() {
return enabled;
}

public Long getCount() {
return count;
}

public String getDetail() {
return detail;
}

public String getSubtitle() {
return subtitle;
}

public boolean isVisible() {
return visible;
}

public String getLabel() {
return label;
}

public String getCaption() {
return caption;
}

public void setSummary(String summary) {
this.summary = summary;
}

public void setTitle(String title) {
this.title = title;
}

public void setFooter(String footer) {
this.footer = footer;
}

public void setSequenceNumber(Long sequenceNumber) {
this.sequenceNumber = sequenceNumber;
}

public void setImageUrl(String imageUrl) {
this.imageUrl = imageUrl;
}

public void setEnabled(boolean enabled) {
this.enabled = enabled;
}

public void setCount(Long count) {
this.count = count;
}

public void setDetail(String detail) {
this.detail = detail;
}

public void setSubtitle(String subtitle) {
this.subtitle = subtitle;
}

public void setVisible(boolean visible) {
this.visible = visible;
}

public void setLabel(String label) {
this.label = label;
}

public void setCaption(String caption) {
this.caption = caption;
}
}
