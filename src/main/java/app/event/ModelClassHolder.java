package app.event;

import navigation.NavigationRequest;

/** Opens the member center tab, with the request value as the page to load. */
public class ModelClassHolder {
    private final NavigationRequest model;

    public ModelClassHolder(NavigationRequest model) {
        this.model = model;
    }

    public NavigationRequest getModel() {
        return model;
    }
}
