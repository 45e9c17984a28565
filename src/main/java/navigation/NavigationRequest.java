package navigation;

import androidx.fragment.app.Fragment;

import util.CommonUtils;

/**
 * A request to open a screen: an action type with its value (a URL, a code, a video id), or a
 * fragment class to push. Navigator routes it to the host activity.
 */
public class NavigationRequest {
    private int type = -1;
    private String value;
    private Class<? extends Fragment> fragmentClass;
    private String title;
    private String categoryName;
    private String extraValue;
    private String parameter;
    private String postData;
    private boolean loginPop;

    public NavigationRequest(int type, String value) {
        this.type = type;
        this.value = value;
    }

    /** Action types arrive as strings from the API; a non-number becomes -1. */
    public NavigationRequest(String type, String value) {
        this(CommonUtils.parseIntOrDefault(type), value);
    }

    public NavigationRequest(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public int getType() { return type; }
    public String getValue() { return value; }
    public String getUrl() { return value; }
    public Class<? extends Fragment> getFragmentClass() { return fragmentClass; }

    public void setActionType(int type) { this.type = type; }
    public void setActionValue(String value) { this.value = value; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getExtraValue() { return extraValue; }
    public void setExtraValue(String extraValue) { this.extraValue = extraValue; }
    public String getParameter() { return parameter; }
    public void setParameter(String parameter) { this.parameter = parameter; }
    public String getPostData() { return postData; }
    public void setPostData(String postData) { this.postData = postData; }
    public boolean isLoginPop() { return loginPop; }
    public void setLoginRequired(boolean loginPop) { this.loginPop = loginPop; }

    /** The video of a detail request: the parameter when set, else the value (type 203). */
    public String getVideoId() { return parameter != null ? parameter : value; }
}
