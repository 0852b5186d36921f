package com.example.cuida;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The tests' own input for the Firebase replacements, and what they stored. */
public final class TestData {

    private TestData() {
    }

    /** Starts a new Firestore store from this JSON (org.json's lenient form). */
    public static void firestore(TemporaryFolder folder, String json) throws IOException {
        use("firebase.firestore.file", folder, json);
    }

    /** Starts a new Realtime Database tree from this JSON. */
    public static void database(TemporaryFolder folder, String json) throws IOException {
        use("firebase.database.file", folder, json);
    }

    private static void use(String property, TemporaryFolder folder, String json) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(property, file.getPath());
    }

    public static <T> List<T> stored(String collection, Class<T> type) {
        List<T> objects = new ArrayList<>();
        for (QueryDocumentSnapshot document : FirebaseFirestore.getInstance().collection(collection).get().getResult()) {
            objects.add(document.toObject(type));
        }
        return objects;
    }

    /**
     * MainActivity as the host starts it. lifecycle 2.3's AndroidViewModelFactory keeps the first
     * Application in a static field, which outlives a test here; each test gets a new one, as each
     * process does.
     */
    public static MainActivity launch() throws ReflectiveOperationException {
        Field cachedFactory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        cachedFactory.setAccessible(true);
        cachedFactory.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The list's rows, laid out first as a tall screen would. */
    public static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
