package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import archery.elite.shooting.free.game.android.UnityPlayerActivity;

/**
 * The program's start: the Application and UnityPlayerActivity come up under Robolectric (the
 * Android host) with the vendor-server stand-in running, and standard input plays Unity's part
 * and the player's taps, one command a line:
 * "Name<TAB>arg..." calls UnityPlayerActivity.Name, "click id_name", "click id_name<TAB>n" (the
 * n-th link in the view's text), "type id_name<TAB>text", "wait seconds". After each line it
 * prints the new toasts, a newly shown dialog and the started intents. The setting start.link (a
 * URI) launches the activity with that deep link.
 */
public class StartConsole {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("error: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private int toasts;
        private final List<Dialog> dialogs = new ArrayList<>();
        private Activity activity;

        @Test
        public void run() throws Exception {
            VendorServer server = VendorServer.start(0);
            try {
                Intent launch = new Intent(Intent.ACTION_MAIN);
                String link = System.getProperty("start.link");
                if (link != null && !link.isEmpty()) {
                    launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                }
                activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
                idle(1);
                report();
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        try {
                            handle(line);
                        } catch (Exception e) {
                            Throwable cause = e.getCause() != null ? e.getCause() : e;
                            System.out.println("error: " + cause);
                        }
                        report();
                    }
                }
            } finally {
                server.stop();
            }
        }

        private void handle(String line) throws Exception {
            String[] parts = line.split("\t");
            if (line.startsWith("click ")) {
                View view = find(parts[0].substring(6).trim());
                if (parts.length > 1) {
                    link((TextView) view, Integer.parseInt(parts[1].trim())).onClick(view);
                } else {
                    view.performClick();
                }
                idle(1);
            } else if (line.startsWith("type ")) {
                ((EditText) find(parts[0].substring(5).trim())).setText(parts.length > 1 ? parts[1] : "");
            } else if (line.startsWith("wait ")) {
                idle(Double.parseDouble(line.substring(5).trim()));
            } else {
                call(parts);
            }
        }

        private void call(String[] parts) throws Exception {
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                if (method.getName().equals(parts[0]) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == parts.length - 1) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = convert(types[i], parts[i + 1]);
                    }
                    Object value = method.invoke(null, values);
                    idle(1);
                    if (method.getReturnType() != void.class) {
                        System.out.println(parts[0] + " -> " + value);
                    }
                    return;
                }
            }
            System.out.println("error: no static method " + parts[0] + " with " + (parts.length - 1) + " arguments");
        }

        private static Object convert(Class<?> type, String text) {
            if (type == int.class) {
                return Integer.parseInt(text);
            } else if (type == long.class) {
                return Long.parseLong(text);
            } else if (type == double.class) {
                return Double.parseDouble(text);
            } else if (type == boolean.class) {
                return Boolean.parseBoolean(text);
            }
            return text;
        }

        /**
         * The view of the id name in the dialog on top, else in the activity.
         */
        private View find(String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            if (id == 0) {
                id = activity.getResources().getIdentifier(name, "id", "android");
            }
            Dialog top = top();
            View view = top != null ? top.findViewById(id) : null;
            if (view == null) {
                view = activity.findViewById(id);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + name);
            }
            return view;
        }

        /**
         * The n-th link (from 1) of the view's text, in the order the links stand in it.
         */
        private static ClickableSpan link(TextView view, int n) {
            Spanned text = (Spanned) view.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
            if (n < 1 || n > links.length) {
                throw new IllegalArgumentException("the text has " + links.length + " links");
            }
            return links[n - 1];
        }

        private static Dialog top() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        /**
         * Runs the main looper for the seconds while the SDK's threads answer.
         */
        private static void idle(double seconds) throws InterruptedException {
            for (long waited = 0; waited < seconds * 1000; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        }

        private void report() throws Exception {
            List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shownToasts.size(); toasts++) {
                Object shadow = Shadow.extract(shownToasts.get(toasts));
                Field text = shadow.getClass().getDeclaredField("text");
                text.setAccessible(true);
                System.out.println("toast: " + text.get(shadow));
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !dialogs.contains(dialog)) {
                    dialogs.add(dialog);
                    List<String> texts = new ArrayList<>();
                    texts(dialog.getWindow().getDecorView(), texts);
                    System.out.println("dialog: " + dialog.getClass().getName() + " " + texts);
                }
            }
            dialogs.removeIf(dialog -> !dialog.isShowing());
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("intent: " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
            }
            System.out.flush();
        }

        private static void texts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
