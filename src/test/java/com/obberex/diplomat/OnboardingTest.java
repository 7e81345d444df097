/*
 * Drives the sign-in, registration, confirmation-resend and tutorial flows in the preflight
 * activity and checks their effects on the server's JSON state. In that state account 0 exists
 * before each test, and new accounts are appended from index 1. screen returns whatever fragment
 * fills the content frame, so each navigation is followed by a check of its class. type sets a
 * field's text directly, and assertToasts checks all the toasts shown so far.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.onboarding.LoginFragment;
import com.obberex.diplomat.onboarding.RegistrationFragment;
import com.obberex.diplomat.onboarding.TutorialFragment;
import com.obberex.diplomat.staples.R;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OnboardingTest extends AppTestBase {
    static android.support.v4.app.Fragment screen(Activity preflight) {
        return ((FragmentActivity)preflight).getSupportFragmentManager().findFragmentById(R.id.frame_preflight_content);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView)activity.findViewById(id)).setText(text);
    }

    /** Exactly these toasts were shown. */
    static void assertToasts(String... texts) {
        // The count must match exactly, and each text must be among those shown; the order of the
        // toasts is not checked.
        assertEquals(texts.length, ShadowToast.shownToastCount());
        for (String text : texts) {
            assertTrue(text, ShadowToast.showedToast(text));
        }
    }

    @Test public void registerAnAccountThenWaitForItsConfirmation() throws Exception {
        Activity login = launch();
        tap(screen(login).getView(), "Create Account");
        assertTrue(screen(login) instanceof RegistrationFragment);

        // The terms open from the disclaimer's link, on the server's EULA page.
        TextView disclaimer = (TextView)login.findViewById(R.id.label_janrainregistration_disclaimer);
        // The disclaimer's text is a Spanned carrying clickable links; the first one is taken as
        // the agreement's link.
        ClickableSpan[] links = ((Spanned)disclaimer.getText()).getSpans(0, disclaimer.length(), ClickableSpan.class);
        // Characters 13 up to 30 are the 17 characters of "Account Agreement".
        assertEquals("Account Agreement", disclaimer.getText().subSequence(13, 30).toString());
        links[0].onClick(disclaimer);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms of Service", shadowOf(terms).getTitle().toString());
        WebView web = (WebView)terms.findViewById(R.id.webview_legalities_web);
        // The expected URL is the API URL with "/api" removed, followed by the EULA path and its
        // query.
        assertEquals(server.getApiUrl().replace("/api", "") + "/u/docs/eula?marketingBrand=YOUR_MARKETING_BRAND_ID&version=1.0", shadowOf(web).getLastLoadedUrl());
        // The server serves the page; its mailto link opens a mail chooser.
        String page = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // (?s) lets .* cross line breaks; the greedy leading .* captures the last mailto href in
        // the page, and a page with none comes back whole.
        String mail = page.replaceAll("(?s).*href=\"(mailto:[^\"]*)\".*", "$1");
        // shouldOverrideUrlLoading must return true for the mailto link, after which the activity
        // is expected to have started a chooser wrapping the mail intent.
        assertTrue(page.contains("<h1>Account Agreement</h1>") && shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mail));
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:support@example.com", ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Every wrong field is told; a mismatched confirmation is cleared.
        type(login, R.id.field_janrainregistration_password, "secret1");
        type(login, R.id.field_janrainregistration_passwordconfirmation, "secret2");
        tap(screen(login).getView(), "Create Account");
        assertToasts("Please accept the Account Agreement", "Please enter a valid email address", "Please enter your first name",
                "Please enter your last name", "Please verify your password");
        assertEquals("", ((TextView)login.findViewById(R.id.field_janrainregistration_passwordconfirmation)).getText().toString());

        type(login, R.id.field_janrainregistration_firstname, "Ray");
        type(login, R.id.field_janrainregistration_lastname, "Reed");
        type(login, R.id.field_janrainregistration_emailaddress, "ray@example.com");
        type(login, R.id.field_janrainregistration_passwordconfirmation, "secret1");
        // The agreement box is ticked by a click, so it is taken to start unticked.
        login.findViewById(R.id.checkbox_janrainregistration_eulacheck).performClick();
        tap(screen(login).getView(), "Create Account");
        waitFor(() -> texts(screen(login).getView()).contains(login.getString(R.string.text_janrainregistration_confirmation)));
        // The new account is the second entry; it is stored unconfirmed, with the password in the
        // form asserted below rather than as typed.
        JSONObject account = server.getState().getJSONArray("accounts").getJSONObject(1);
        assertEquals("ray@example.com Ray Reed false c2VjcmV0MQ==", account.getString("email") + " " + account.getString("firstName") + " "
                + account.getString("lastName") + " " + account.getBoolean("confirmed") + " " + account.getString("password"));

        // After a while the sign-in returns with the address; the account waits for its confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen(login) instanceof LoginFragment);
        assertEquals("ray@example.com", ((TextView)login.findViewById(R.id.field_login_email)).getText().toString());
        type(login, R.id.field_login_password, "secret1");
        tap(screen(login).getView(), "Sign In");
        // The error label becomes visible once the sign-in for the unconfirmed account is refused.
        waitFor(() -> login.findViewById(R.id.label_login_error).getVisibility() == View.VISIBLE);
        assertEquals("Please confirm your email address first.", ((TextView)login.findViewById(R.id.label_login_error)).getText().toString());
    }

    @Test public void aTakenAddressIsRefused() throws Exception {
        Activity login = launch();
        fillRegistration(login, "Dana", "Demo", "demo@example.com");
        tap(screen(login).getView(), "Create Account");
        // Waits for any toast; after the refusal the form stays open, and the server still has one
        // account.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("That email address is already being used."));
        assertTrue(screen(login) instanceof RegistrationFragment);
        assertEquals(1, server.getState().getJSONArray("accounts").length());
    }

    @Test public void resendTheConfirmationEmail() throws Exception {
        // An unconfirmed account with one email sent is added at index 1 before launch.
        server.getState().getJSONArray("accounts").put(new JSONObject("{id: 2, email: 'new@example.com', password: 'eA==', firstName: 'N', "
                + "lastName: 'U', confirmed: false, hubs: [], emailsSent: 1}"));
        Activity login = launch();
        tap(screen(login).getView(), "Resend confirmation email");
        type(login, R.id.field_resendemail_email, "nobody@example.com");
        tap(screen(login).getView(), "Resend");
        // An unknown address fails: the wait is for the send button to be enabled again, and
        // exactly one error toast must have appeared.
        waitFor(() -> login.findViewById(R.id.button_resendemail_send).isEnabled());
        assertToasts(login.getString(R.string.text_error_resendemail));

        type(login, R.id.field_resendemail_email, "new@example.com");
        tap(screen(login).getView(), "Resend");
        waitFor(() -> screen(login) instanceof LoginFragment);
        // The known address raises emailsSent from 1 to 2 and returns to sign-in with the address
        // filled in.
        assertEquals(2, server.getState().getJSONArray("accounts").getJSONObject(1).getInt("emailsSent"));
        assertEquals("new@example.com", ((TextView)login.findViewById(R.id.field_login_email)).getText().toString());
    }

    @Test public void backOnTheSignInScreenLeavesHoweverItCameBack() throws Exception {
        // Account 0 is made unconfirmed so the resend flow can be run for it.
        server.getState().getJSONArray("accounts").getJSONObject(0).put("confirmed", false);
        Activity login = launch();
        tap(screen(login).getView(), "Create Account");
        // Back from registration returns to sign-in; the sign-in reached again through the resend
        // screen must then close the activity on one back press.
        login.onBackPressed();
        assertTrue(screen(login) instanceof LoginFragment);
        tap(screen(login).getView(), "Resend confirmation email");
        type(login, R.id.field_resendemail_email, "demo@example.com");
        tap(screen(login).getView(), "Resend");
        waitFor(() -> screen(login) instanceof LoginFragment);
        login.onBackPressed();
        waitFor(() -> true);
        assertTrue(login.isFinishing());
        // The content frame holds one child, so the returns did not stack extra sign-in views.
        assertEquals(1, ((ViewGroup)login.findViewById(R.id.frame_preflight_content)).getChildCount());
    }

    @Test public void theSignInScreenTellsItsStories() throws Exception {
        Activity login = launch();
        ListView stories = (ListView)login.findViewById(R.id.list_login_stories);
        // The stories list has three entries; the first row's view is built straight from the
        // adapter and shows a title and one line of text.
        assertEquals(3, stories.getAdapter().getCount());
        assertEquals(List.of("Lights that know you", "Turn the lights on as you come home, from wherever you are."),
                texts(stories.getAdapter().getView(0, null, stories)));
    }

    @Test public void theDashboardOffersTheTutorialWhileTheHubsSetupWantsIt() throws Exception {
        // setupStep 1 on the first hub is set so that the dashboard opens the tutorial after
        // sign-in.
        server.getState().getJSONArray("hubs").getJSONObject(0).put("setupStep", 1);
        Activity main = signIn();
        waitFor(() -> top(main) instanceof TutorialFragment);
        View tutorial = top(main).getView();
        // Four dots with the first checked is page one of four; three Next taps move the check to
        // the last dot, where Skip is gone and Finish returns to the dashboard.
        assertEquals("1000", dots(tutorial));
        assertEquals("Your home at a glance", ((TextView)tutorial.findViewById(R.id.label_tutorialpage_title)).getText().toString());
        tap(tutorial, "Next");
        tap(tutorial, "Next");
        tap(tutorial, "Next");
        assertEquals("0001", dots(tutorial));
        assertFalse(texts(tutorial).contains("Skip"));
        tap(tutorial, "Finish");
        waitFor(() -> top(main) instanceof DashboardFragment);
    }

    /** The tutorial's page dots: 1 for the checked one. */
    static String dots(View tutorial) {
        // One character per indicator child, 1 if its ToggleButton is checked and 0 if not, so
        // "0010" means the third of four pages.
        ViewGroup dots = (ViewGroup)tutorial.findViewById(R.id.container_tutorial_pageindicator);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            out.append(((ToggleButton)dots.getChildAt(i)).isChecked() ? "1" : "0");
        }
        return out.toString();
    }

    @Test public void aRegistrationAnsweredAfterBackKeepsTheNamesAsTyped() throws Exception {
        Activity login = launch();
        fillRegistration(login, "Łucja", "Żak", "lucja@example.com");
        // Save is clicked and back is pressed at once, before any answer; the wait then watches
        // for the server to gain the second account.
        login.findViewById(R.id.button_janrainregistration_save).performClick();
        login.onBackPressed();
        waitFor(() -> server.getState().getJSONArray("accounts").length() == 2);
        JSONObject account = server.getState().getJSONArray("accounts").getJSONObject(1);
        // The non-ASCII letters in both names must reach the server unchanged.
        assertEquals("Łucja Żak", account.getString("firstName") + " " + account.getString("lastName"));
        // The answer reaches the closed form as the test ends (requests on their way are answered).
    }

    /** Opens the registration form and fills it in: the names, the address, a password and the agreement. */
    private void fillRegistration(Activity login, String firstName, String lastName, String email) throws Exception {
        tap(screen(login).getView(), "Create Account");
        type(login, R.id.field_janrainregistration_firstname, firstName);
        type(login, R.id.field_janrainregistration_lastname, lastName);
        type(login, R.id.field_janrainregistration_emailaddress, email);
        // Both password fields get the same value, so callers vary only the names and the address.
        type(login, R.id.field_janrainregistration_password, "abcdef");
        type(login, R.id.field_janrainregistration_passwordconfirmation, "abcdef");
        login.findViewById(R.id.checkbox_janrainregistration_eulacheck).performClick();
    }
}
