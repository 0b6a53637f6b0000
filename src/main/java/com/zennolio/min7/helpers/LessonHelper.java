/*
 * Keeps a fixed catalogue of four lessons, each with a timed list of phases, and tracks which
 * lessons are opened or purchased by setting flags on those shared catalogue objects. Opened state
 * is saved in the default SharedPreferences as a set of store ids. It is read back into the flags
 * by loadData, and openNextLesson and setFirstRun write it out again, each time followed by a
 * backup notification. Callers must run initInstance with a Context before getInstance. Purchase
 * and open updates match lessons by their store id, and a single bundle id matches every lesson
 * that has an id.
 */
package com.zennolio.min7.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennolio.min7.R;
import com.zennolio.min7.backup.BackupHelper;
import com.zennolio.min7.models.LessonData;
import com.zennolio.min7.models.LessonPhase;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Lesson flags live on the static LESSONS objects rather than on the instance, so every holder of
 * a LessonHelper, old or new, sees the same opened and purchased state.
 */
public class LessonHelper {
    /**
     * Lesson ids start at 1 while array positions start at 0, so id N sits at LESSONS[N - 1].
     */
    public static final int LESSON_1 = 1;
    public static final int LESSON_2 = 2;
    public static final int LESSON_3 = 3;
    public static final int LESSON_4 = 4;

    /**
     * Preference key for the string set of store ids of opened lessons.
     */
    private static final String PREF_OPENED_LESSONS = "pref.lesson.opened";
    /**
     * Preference key for the first-run flag; a missing value reads as true.
     */
    private static final String PREF_LESSON_IS_FIRST_RUN = "pref.lesson.is.first.run";

    /**
     * Each lesson lists phases with increasing start offsets beginning at 0, for example lesson 2
     * moves from its first phase to its second at 70. The last two entries of every lesson reuse
     * the phase 12 strings, so the thirteenth phase shows the same text from a later offset. The
     * first lesson passes null where the other three pass a store id string.
     */
    public static final LessonData[] LESSONS = new LessonData[]{
            /* первая */
            new LessonData(LESSON_1,
                    R.drawable.background_image_01,
                    R.string.lesson_1_desc,
                    R.string.lesson_1_title,
                    R.string.lesson_1_subtitle,
                    R.string.lesson_1_note,
                    "yoga_workout_01_app1.m4v",
                    null,
                    new LessonPhase[]{
                            new LessonPhase(0L, R.string.lesson_1_phase_1_title, R.string.lesson_1_phase_1_subtitle, R.string.lesson_1_phase_1_description),
                            new LessonPhase(80L, R.string.lesson_1_phase_2_title, R.string.lesson_1_phase_2_subtitle, R.string.lesson_1_phase_2_description),
                            new LessonPhase(120L, R.string.lesson_1_phase_3_title, R.string.lesson_1_phase_3_subtitle, R.string.lesson_1_phase_3_description),
                            new LessonPhase(160L, R.string.lesson_1_phase_4_title, R.string.lesson_1_phase_4_subtitle, R.string.lesson_1_phase_4_description),
                            new LessonPhase(200L, R.string.lesson_1_phase_5_title, R.string.lesson_1_phase_5_subtitle, R.string.lesson_1_phase_5_description),
                            new LessonPhase(240L, R.string.lesson_1_phase_6_title, R.string.lesson_1_phase_6_subtitle, R.string.lesson_1_phase_6_description),
                            new LessonPhase(280L, R.string.lesson_1_phase_7_title, R.string.lesson_1_phase_7_subtitle, R.string.lesson_1_phase_7_description),
                            new LessonPhase(320L, R.string.lesson_1_phase_8_title, R.string.lesson_1_phase_8_subtitle, R.string.lesson_1_phase_8_description),
                            new LessonPhase(360L, R.string.lesson_1_phase_9_title, R.string.lesson_1_phase_9_subtitle, R.string.lesson_1_phase_9_description),
                            new LessonPhase(400L, R.string.lesson_1_phase_10_title, R.string.lesson_1_phase_10_subtitle, R.string.lesson_1_phase_10_description),
                            new LessonPhase(441L, R.string.lesson_1_phase_11_title, R.string.lesson_1_phase_11_subtitle, R.string.lesson_1_phase_11_description),
                            new LessonPhase(481L, R.string.lesson_1_phase_12_title, R.string.lesson_1_phase_12_subtitle, R.string.lesson_1_phase_12_description),
                            new LessonPhase(520L, R.string.lesson_1_phase_12_title, R.string.lesson_1_phase_12_subtitle, R.string.lesson_1_phase_12_description),
                    }),
            /* вторая */
            new LessonData(LESSON_2,
                    R.drawable.background_image_02,
                    R.string.lesson_2_desc,
                    R.string.lesson_2_title,
                    R.string.lesson_2_subtitle,
                    R.string.lesson_2_note,
                    "yoga_workout_02_app2.m4v",
                    "com.yoga.utrennyaya_yoga",
                    new LessonPhase[]{
                            new LessonPhase(0L,   R.string.lesson_2_phase_1_title, R.string.lesson_2_phase_1_subtitle, R.string.lesson_2_phase_1_description),
                            new LessonPhase(70L,  R.string.lesson_2_phase_2_title, R.string.lesson_2_phase_2_subtitle, R.string.lesson_2_phase_2_description),
                            new LessonPhase(110L, R.string.lesson_2_phase_3_title, R.string.lesson_2_phase_3_subtitle, R.string.lesson_2_phase_3_description),
                            new LessonPhase(151L, R.string.lesson_2_phase_4_title, R.string.lesson_2_phase_4_subtitle, R.string.lesson_2_phase_4_description),
                            new LessonPhase(191L, R.string.lesson_2_phase_5_title, R.string.lesson_2_phase_5_subtitle, R.string.lesson_2_phase_5_description),
                            new LessonPhase(231L, R.string.lesson_2_phase_6_title, R.string.lesson_2_phase_6_subtitle, R.string.lesson_2_phase_6_description),
                            new LessonPhase(271L, R.string.lesson_2_phase_7_title, R.string.lesson_2_phase_7_subtitle, R.string.lesson_2_phase_7_description),
                            new LessonPhase(311L, R.string.lesson_2_phase_8_title, R.string.lesson_2_phase_8_subtitle, R.string.lesson_2_phase_8_description),
                            new LessonPhase(351L, R.string.lesson_2_phase_9_title, R.string.lesson_2_phase_9_subtitle, R.string.lesson_2_phase_9_description),
                            new LessonPhase(391L, R.string.lesson_2_phase_10_title, R.string.lesson_2_phase_10_subtitle, R.string.lesson_2_phase_10_description),
                            new LessonPhase(432L, R.string.lesson_2_phase_11_title, R.string.lesson_2_phase_11_subtitle, R.string.lesson_2_phase_11_description),
                            new LessonPhase(472L, R.string.lesson_2_phase_12_title, R.string.lesson_2_phase_12_subtitle, R.string.lesson_2_phase_12_description),
                            new LessonPhase(512L, R.string.lesson_2_phase_12_title, R.string.lesson_2_phase_12_subtitle, R.string.lesson_2_phase_12_description),
                    }),
            /* третья */
            new LessonData(LESSON_3,
                    R.drawable.background_image_03,
                    R.string.lesson_3_desc,
                    R.string.lesson_3_title,
                    R.string.lesson_3_subtitle,
                    R.string.lesson_3_note,
                    "yoga_workout_03_app3.m4v",
                    "com.yoga.vechernyaya_yoga",
                    new LessonPhase[]{
                            new LessonPhase(0L,   R.string.lesson_3_phase_1_title, R.string.lesson_3_phase_1_subtitle, R.string.lesson_3_phase_1_description),
                            new LessonPhase(80L,  R.string.lesson_3_phase_2_title, R.string.lesson_3_phase_2_subtitle, R.string.lesson_3_phase_2_description),
                            new LessonPhase(120L, R.string.lesson_3_phase_3_title, R.string.lesson_3_phase_3_subtitle, R.string.lesson_3_phase_3_description),
                            new LessonPhase(160L, R.string.lesson_3_phase_4_title, R.string.lesson_3_phase_4_subtitle, R.string.lesson_3_phase_4_description),
                            new LessonPhase(200L, R.string.lesson_3_phase_5_title, R.string.lesson_3_phase_5_subtitle, R.string.lesson_3_phase_5_description),
                            new LessonPhase(240L, R.string.lesson_3_phase_6_title, R.string.lesson_3_phase_6_subtitle, R.string.lesson_3_phase_6_description),
                            new LessonPhase(280L, R.string.lesson_3_phase_7_title, R.string.lesson_3_phase_7_subtitle, R.string.lesson_3_phase_7_description),
                            new LessonPhase(320L, R.string.lesson_3_phase_8_title, R.string.lesson_3_phase_8_subtitle, R.string.lesson_3_phase_8_description),
                            new LessonPhase(360L, R.string.lesson_3_phase_9_title, R.string.lesson_3_phase_9_subtitle, R.string.lesson_3_phase_9_description),
                            new LessonPhase(400L, R.string.lesson_3_phase_10_title, R.string.lesson_3_phase_10_subtitle, R.string.lesson_3_phase_10_description),
                            new LessonPhase(440L, R.string.lesson_3_phase_11_title, R.string.lesson_3_phase_11_subtitle, R.string.lesson_3_phase_11_description),
                            new LessonPhase(480L, R.string.lesson_3_phase_12_title, R.string.lesson_3_phase_12_subtitle, R.string.lesson_3_phase_12_description),
                            new LessonPhase(520L, R.string.lesson_3_phase_12_title, R.string.lesson_3_phase_12_subtitle, R.string.lesson_3_phase_12_description),
                    }),
            /* четвертая */
            new LessonData(LESSON_4,
                    R.drawable.background_image_04,
                    R.string.lesson_4_desc,
                    R.string.lesson_4_title,
                    R.string.lesson_4_subtitle,
                    R.string.lesson_4_note,
                    "yoga_workout_04_app4.m4v",
                    "com.yoga.dlya_pohudeniya",
                    new LessonPhase[]{
                            new LessonPhase(0L,   R.string.lesson_4_phase_1_title, R.string.lesson_4_phase_1_subtitle, R.string.lesson_4_phase_1_description),
                            new LessonPhase(81L,  R.string.lesson_4_phase_2_title, R.string.lesson_4_phase_2_subtitle, R.string.lesson_4_phase_2_description),
                            new LessonPhase(122L, R.string.lesson_4_phase_3_title, R.string.lesson_4_phase_3_subtitle, R.string.lesson_4_phase_3_description),
                            new LessonPhase(162L, R.string.lesson_4_phase_4_title, R.string.lesson_4_phase_4_subtitle, R.string.lesson_4_phase_4_description),
                            new LessonPhase(202L, R.string.lesson_4_phase_5_title, R.string.lesson_4_phase_5_subtitle, R.string.lesson_4_phase_5_description),
                            new LessonPhase(242L, R.string.lesson_4_phase_6_title, R.string.lesson_4_phase_6_subtitle, R.string.lesson_4_phase_6_description),
                            new LessonPhase(283L, R.string.lesson_4_phase_7_title, R.string.lesson_4_phase_7_subtitle, R.string.lesson_4_phase_7_description),
                            new LessonPhase(322L, R.string.lesson_4_phase_8_title, R.string.lesson_4_phase_8_subtitle, R.string.lesson_4_phase_8_description),
                            new LessonPhase(362L, R.string.lesson_4_phase_9_title, R.string.lesson_4_phase_9_subtitle, R.string.lesson_4_phase_9_description),
                            new LessonPhase(403L, R.string.lesson_4_phase_10_title, R.string.lesson_4_phase_10_subtitle, R.string.lesson_4_phase_10_description),
                            new LessonPhase(443L, R.string.lesson_4_phase_11_title, R.string.lesson_4_phase_11_subtitle, R.string.lesson_4_phase_11_description),
                            new LessonPhase(482L, R.string.lesson_4_phase_12_title, R.string.lesson_4_phase_12_subtitle, R.string.lesson_4_phase_12_description),
                            new LessonPhase(522L, R.string.lesson_4_phase_12_title, R.string.lesson_4_phase_12_subtitle, R.string.lesson_4_phase_12_description),
                    })
    };

    /**
     * Replaced by each initInstance call; null until the first one.
     */
    private static LessonHelper sInstance;

    /**
     * In-memory copy of the persisted first-run flag, refreshed by loadData and cleared by
     * setFirstRun.
     */
    private boolean isFirstRun = true;
    /**
     * Ids of opened lessons as last loaded or added. openNextLesson writes a copy of this set to
     * the preferences.
     */
    public Set<String> openedLessons;

    /**
     * Protected, so outside the package and subclasses the instance comes only from initInstance;
     * the constructor loads saved state at once.
     */
    protected LessonHelper(Context context) {
        loadData(context);
    }

    /**
     * Can be called again at any time to reload saved state over the shared lesson flags.
     */
    public void loadData(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isFirstRun = preferences.getBoolean(PREF_LESSON_IS_FIRST_RUN, true);

        openedLessons = new HashSet<>();
        // Copies the stored set into a fresh HashSet, because the set that getStringSet returns
        // must not be modified and openNextLesson adds to this one.
        openedLessons.addAll(preferences.getStringSet(PREF_OPENED_LESSONS, new HashSet<>()));
        // Passes a set that is never null, so the null branch of setOpenedItems is not taken here.
        // Each lesson whose id is saved, or every lesson with an id when the bundle id is saved,
        // is marked opened and the others with an id are marked closed.
        setOpenedItems(openedLessons);
    }

    /**
     * Creates a new helper and reloads preferences on each call; the lesson flags it sets are the
     * same static objects earlier instances used.
     */
    public static LessonHelper initInstance(Context context) {
        sInstance = new LessonHelper(context);
        return sInstance;
    }

    /**
     * Fails fast with a RuntimeException instead of returning null when initInstance has not run
     * yet.
     */
    public static LessonHelper getInstance() {
        if (sInstance == null)
            throw new RuntimeException("Must init object first");
        return sInstance;
    }

    /**
     * Returns the static array itself, so changes a caller makes to its elements affect every
     * user.
     */
    public LessonData[] getLessons() {
        return LESSONS;
    }

    public int getCount() {
        return LESSONS.length;
    }

    /**
     * Takes a zero-based position, not a lesson id; any value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public LessonData getLessonByIdx(int position) {
        return LESSONS[position];
    }

    /**
     * Linear search by lesson id; returns null when no lesson has that id, such as 0 or 5.
     */
    public LessonData getLessonById(int lessonId) {
        for (LessonData l : LESSONS) {
            if (l.getLessonId() == lessonId) {
                return l;
            }
        }
        return null;
    }

    /**
     * The answer comes from the opened flag, not the purchased flag. An id with no lesson makes
     * getLessonById return null, so this call throws NullPointerException.
     */
    public boolean isLessonPurchased(int lessonId) {
        return getLessonById(lessonId).isOpened();
    }

    /**
     * Opens at most one lesson per call, the first in array order that is still closed. If lessons
     * 1 and 2 are opened, lesson 3 is opened and the method returns. When all four are already
     * opened nothing is written and no backup notification is sent.
     */
    public void openNextLesson(Context context) {
        for (LessonData lesson : LESSONS) {
            if (!lesson.isOpened()) {
                lesson.setOpened(true);
                /* remember locally */
                openedLessons.add(lesson.getGpProductId());
                /* update object state to file; a copy, so the preferences see the change */
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putStringSet(PREF_OPENED_LESSONS, new HashSet<>(openedLessons))
                        .apply();

                // Notifies the backup helper after the asynchronous apply has been queued, so the
                // changed preference is included.
                BackupHelper.notifyChanged(context);
                return;
            }
        }
    }

    /**
     * Checks the opened flags of all four lessons; a single closed lesson makes the result false.
     */
    public boolean isAllLessonsPurchased() {
        for (LessonData l : LESSONS) {
            if (!l.isOpened()) return false;
        }
        return true;
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    /**
     * The flag only moves one way; nothing in this class sets it back to true, so a later loadData
     * reads false from the preferences.
     */
    public void setFirstRun(Context context) {
        isFirstRun = false;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_LESSON_IS_FIRST_RUN, false)
                .apply();

        // Same backup notification as after opening a lesson.
        BackupHelper.notifyChanged(context);
    }

    /**
     * Only ever sets the purchased flag to true and never resets it. Lessons with no store id are
     * skipped even when the bundle id arrives. A null sku is ignored.
     */
    public void setPurchasedItem(String sku) {
        if (sku == null) return;

        for (LessonData l : LESSONS) {
            final String lSku = l.getGpProductId();
            if (lSku == null) continue;
            // The bundle id matches every lesson that has a store id, not just one lesson.
            if (sku.equals(lSku) || sku.equals("com.yoga.vse_komplexi")) {
                l.setPurchased(true);
            }
        }
    }

    /**
     * Replaces purchased flags from a full list. For a list holding only
     * "com.yoga.vechernyaya_yoga", lesson 3 becomes purchased and lessons 2 and 4 become not
     * purchased. A lesson without an id keeps its flag. A null list clears the purchased flag on
     * every lesson.
     */
    public void setPurchasedItems(Collection<String> list) {
        if (list == null) {
            clearPurchasedItems();
            return;
        }

        for (LessonData l : LESSONS) {
            final String sku = l.getGpProductId();
            if (sku == null) continue;

            if (list.contains(sku) || list.contains("com.yoga.vse_komplexi")) {
                l.setPurchased(true);
            } else {
                // Flags are reset as well as set, so a product missing from the list loses its
                // purchased state.
                l.setPurchased(false);
            }
        }
    }

    /**
     * Adds opened state for one id without closing any other lesson and without writing
     * preferences; a null sku does nothing.
     */
    public void setOpenedItem(String sku) {
        if (sku == null) return;

        for (LessonData l : LESSONS) {
            final String lSku = l.getGpProductId();
            if (lSku == null) continue;
            if (sku.equals(lSku) || sku.equals("com.yoga.vse_komplexi")) {
                l.setOpened(true);
            }
        }
    }

    /**
     * Replaces opened flags from a full list in the same way setPurchasedItems replaces purchased
     * flags. A null list clears purchased flags instead, and every opened flag stays as it was.
     */
    public void setOpenedItems(Collection<String> list) {
        if (list == null) {
            clearPurchasedItems();
            return;
        }

        for (LessonData l : LESSONS) {
            final String sku = l.getGpProductId();
            if (sku == null) continue;

            if (list.contains(sku) || list.contains("com.yoga.vse_komplexi")) {
                l.setOpened(true);
            } else {
                l.setOpened(false);
            }
        }
    }

    /**
     * Resets the purchased flag on all lessons, including any with no store id, and leaves opened
     * flags unchanged.
     */
    private void clearPurchasedItems() {
        for (LessonData l : LESSONS) {
            l.setPurchased(false);
        }
    }
}
