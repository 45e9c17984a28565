package app.event;

import com.dorviria.mobile.domain.data.model.UploadImageParameter;

/** An image to upload, picked in the host of the given class. */
public class UploadParameterHolder {
    private final Class<?> type;
    private final UploadImageParameter parameter;

    public UploadParameterHolder(Class<?> type, UploadImageParameter parameter) {
        this.type = type;
        this.parameter = parameter;
    }

    public Class<?> getType() {
        return type;
    }

    public UploadImageParameter getParameter() {
        return parameter;
    }
}
