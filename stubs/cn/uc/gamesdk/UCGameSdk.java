// Stand-in for the UC game SDK's entry point (sign-in and billing), which no registry serves.
// It answers each call at once by calling the registered receivers' @Subscribe(event = N) methods:
// init 1, login 4 with a new session id, pay 8 (unpaid) or 7, exit 15 (the player confirms).
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private Activity initialisedActivity;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    // Billing is not served: pay answers unpaid unless a test sets this.
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        initialisedActivity = activity;
        send(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkActivity(activity);
        if (activity != initialisedActivity) {
            throw new AliNotInitException();
        }
        send(4, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        if (!paid) {
            send(8, "unpaid");
            return;
        }
        Bundle data = new Bundle();
        data.putString("response", "cp_order_id=" + params.get("cp_order_id")
                + "&order_amount=" + params.get("order_amount"));
        send(7, data);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        send(15, "exit");
    }

    private static void checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void send(int event, Object argument) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] {argument});
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
