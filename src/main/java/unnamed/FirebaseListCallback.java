package unnamed;

import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;

/**
 * Receives a realtime database list on the main thread.
 */
public interface FirebaseListCallback<T> {
    void onSuccess(ArrayList<T> models);

    void onError(DatabaseError databaseError);
}
