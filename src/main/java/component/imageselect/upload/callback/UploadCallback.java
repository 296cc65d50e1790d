package component.imageselect.upload.callback;

import java.util.List;

import component.imageselect.uploadnew.model.UploadNewEntity;

/** Told the result of the picker's upload (MatisseActivity with upload enabled). */
public interface UploadCallback {
    /** Older form: the stored file's address. */
    void uploadSuccess(String filePath);

    /** The stored files, one entry per uploaded image, in the order chosen. */
    void uploadNewSuccess(List<UploadNewEntity> uploadNewEntities);
}
