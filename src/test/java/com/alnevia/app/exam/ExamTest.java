package com.alnevia.app.exam;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.html.JsBridge;
import com.alnevia.app.html.WebPageTestSupport;
import com.alnevia.common.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Quizzes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest extends WebPageTestSupport {

    /**
     * The quiz list opened in setup, shared by every test.
     */
    private ExamNewListActivity quizzes;
    /**
     * The rows without the list view's header wrapper, which still include the list's own section
     * header rows.
     */
    private ListAdapter rows;

    /**
     * openExam posts the start of the list, so the main looper is idled before the started intent
     * is read. The adapter is unwrapped once the rows have settled.
     */
    @Before
    public void openTheQuizzesFromTheStudyPage() {
        login("13800000001");
        Activity study = host();
        new JsBridge(study).openExam();
        ShadowLooper.idleMainLooper();
        quizzes = open(ExamNewListActivity.class, started(study));
        settle();
        rows = ((HeaderViewListAdapter) quizzes.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /**
     * Scans the rows for the ExamBean with this id and skips header rows. A missing quiz fails the
     * test with its id rather than a null.
     */
    private ExamBean quiz(String id) {
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof ExamBean && id.equals(((ExamBean) row).getId())) {
                return (ExamBean) row;
            }
        }
        throw new AssertionError("no quiz " + id);
    }

    @Test
    public void theListShowsQuizzesAndRecordsAndAnOpenQuizIsAnswered() {
        // two headers, three quizzes, one earlier attempt
        assertEquals(6, rows.getCount());
        // Position 2 with quiz 301, an open quiz not yet answered, starts the answer page.
        quizzes.onItemClicked(2, quiz("301"));
        Intent answer = started(quizzes);
        assertEquals("http://app.example:8080/portal/exam/anserWebPreview.do?oid=301", answer.getStringExtra("url"));
        // The answer screen must load exactly the URL it was given.
        assertEquals(answer.getStringExtra("url"), loadedUrl(open(ExamWebViewShowActivity.class, answer)));
    }

    @Test
    public void anAnsweredQuizOpensItsReview() {
        quizzes.onItemClicked(3, quiz("302"));
        // An answered quiz opens its review instead, and the review URL carries the user id 1001
        // and the attempt count 1.
        assertEquals("http://app.example:8080/portal/exam/anserWebPreviewRight.do?oid=302&user_id=1001&answer_times=1",
                started(quizzes).getStringExtra("url"));
    }

    @Test
    public void aQuizIsOnlyAnsweredInsideItsDatesAndThreeTimes() {
        // Quiz 303 has not started yet, so only a toast is shown.
        quizzes.onItemClicked(1, quiz("303"));
        assertEquals("答题尚未开始", ShadowToast.getTextOfLatestToast());
        ExamBean used = quiz("301");
        // The attempt count is raised to the limit of 3 on the local bean only, and that is enough
        // for the click to be refused.
        used.setAnswer_times(3);
        quizzes.onItemClicked(2, used);
        assertEquals("答题测试已满3次，不可再答题", ShadowToast.getTextOfLatestToast());
        // No refused click starts a screen.
        assertNull(started(quizzes));
    }

    @Test
    public void theOlderQuizListOpensAQuizOnItsLastDay() {
        ExamListActivity list = open(ExamListActivity.class, new Intent());
        ExamBean quiz = quiz("301");
        // The end date is set to today, so the quiz is still on its last allowed day and must
        // open.
        quiz.setExam_end_date(DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT));
        list.onItemClicked(0, quiz);
        assertEquals(ExamWebViewShowActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void theServerScoresAnswersAndRefusesAFourthAttempt() throws IOException {
        // User 1002 has already used all three attempts, so the server refuses a fourth.
        String done = submit("1002", "301", "实现共产主义", "全心全意为人民服务");
        assertTrue(done, done.contains("答题测试已满3次"));
        // User 1001 submits two answers and is scored 50.
        String scored = submit("1001", "301", "实现共产主义", "发展经济");
        assertTrue(scored, scored.contains("\"score\":50"));
        // Refreshing reloads the rows from the server, so quiz() below reads the new attempt count
        // and score.
        quizzes.mListView.setRefreshing(true);
        settle();
        assertEquals(1, quiz("301").getAnswer_times());
        assertEquals(50, quiz("301").getUser_score());
        // one attempt of three used: the quiz opens again, not its review
        quizzes.onItemClicked(2, quiz("301"));
        assertEquals("http://app.example:8080/portal/exam/anserWebPreview.do?oid=301", started(quizzes).getStringExtra("url"));
    }

    @Test
    public void theStudyPageOpensAChannel() {
        Activity study = host();
        new JsBridge(study).openChannel("196", "学习栏目");
        ShadowLooper.idleMainLooper();
        Intent channel = started(study);
        assertEquals(ChannelNewsListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("196", channel.getStringExtra("key_channel_id"));
    }

    /**
     * Posts user_id, oid and one field per answer, named q0, q1 and so on in the given order. The
     * reply body is returned as a string.
     */
    private static String submit(String userId, String exam, String... answers) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("user_id", userId).add("oid", exam);
        for (int i = 0; i < answers.length; i++) {
            form.add("q" + i, answers[i]);
        }
        // a client of its own: no session, so the server takes the user from user_id
        Request request = new Request.Builder().url(server.getBaseUrl() + "portal/exam/answer.do").post(form.build()).build();
        // The call is synchronous, so the answer is stored before the method returns.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
