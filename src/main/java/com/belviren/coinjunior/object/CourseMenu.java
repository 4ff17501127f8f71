/*
 * Shows the selected course either as a compact home board or as a full-screen popup that lists
 * courses 12 down to 1, each row with a status icon and a label. The constructor loads the four
 * status icons once, and every inner Course row shares their drawables. Every other image goes
 * through load, which records it so dispose can free it along with the icons. The choice is passed
 * outward through the static courseSelected/courseStatus pair and the isSubmit/isRequestClose
 * flags. Clicks set those flags, and a caller polls them and clears them with the setters.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;

public class CourseMenu extends Group {
	/**
	 * Static, so every instance shares it; drawCourseBoardHome and list-row clicks write it, and
	 * both draw methods and updateCourseBoardHome read it.
	 */
	public static int courseSelected;

	// 1 = not learning, 2 = learning, 3 = completed, 4 = locked
	public static int courseStatus;

	/**
	 * Each draw method creates these again; in the popup, bgCourseHome is the clickable board
	 * above the list.
	 */
	Image bgCourseHome, arrow, vLine;
	Group grpList;

	MyGame game;

	/**
	 * isSubmit is raised by a click on the board, the current item, the arrow or an unlocked row,
	 * and isRequestClose by a locked row; nothing here lowers them, so the caller resets them
	 * through the setters.
	 */
	boolean isSubmit, isRequestClose;

	Course courseItem;

	/**
	 * These four icon textures stay outside ownedTextures and are freed one by one in dispose;
	 * their native sizes are cached so changeIconDrawable can size the icon when it swaps
	 * drawables.
	 */
	Texture tNotLearning;
	float widthNotLearning, heightNotLearning;
	Texture tLearning;
	float widthLearning, heightLearning;
	Texture tCompleted;
	float widthCompleted, heightCompleted;
	Texture tLocked;
	float widthLocked, heightLocked;

	/**
	 * One drawable per status code, shared by every Course row.
	 */
	TextureRegionDrawable dNotLearning, dLearning, dCompleted, dLocked;

	/**
	 * Holds every texture created through load, so dispose can free them all at once.
	 */
	Array<Texture> ownedTextures = new Array<Texture>();

	public CourseMenu(MyGame game) {
		this.game = game;

		isSubmit = false;
		isRequestClose = false;

		tNotLearning = new Texture(
				Gdx.files.internal("course_menu_tinified/learnning_nor.png"));
		widthNotLearning = tNotLearning.getWidth();
		heightNotLearning = tNotLearning.getHeight();

		tLearning = new Texture(
				Gdx.files.internal("course_menu_tinified/learning.png"));
		widthLearning = tLearning.getWidth();
		heightLearning = tLearning.getHeight();

		tCompleted = new Texture(
				Gdx.files.internal("course_menu_tinified/learnning_done.png"));
		widthCompleted = tCompleted.getWidth();
		heightCompleted = tCompleted.getHeight();

		tLocked = new Texture(
				Gdx.files.internal("course_menu_tinified/learning_lock.png"));
		widthLocked = tLocked.getWidth();
		heightLocked = tLocked.getHeight();

		dNotLearning = new TextureRegionDrawable(new TextureRegion(
				tNotLearning));
		dLearning = new TextureRegionDrawable(new TextureRegion(tLearning));
		dCompleted = new TextureRegionDrawable(new TextureRegion(tCompleted));
		dLocked = new TextureRegionDrawable(new TextureRegion(tLocked));
	}

	/**
	 * Refreshes the existing courseItem from the statics without rebuilding it; courseItem must
	 * already exist, so a draw method has to run first.
	 */
	public void updateCourseBoardHome() {
		courseItem.changeIconDrawable(courseStatus);
		courseItem.labelCourse.setText("Course " + courseSelected);
	}

	/**
	 * Reads Settings.course and its status from game.db, then moves on to the next course if that
	 * one is completed, and writes the result back to Settings.course so later reads start there.
	 */
	public void drawCourseBoardHome() {
		courseSelected = Settings.course;
		courseStatus = game.db.getCourseStatus(courseSelected);
		
		//jump to next course
		if(Settings.isBuyDone){
			// Moves one step at most; the cap is 12 after a purchase and
			// GameManager.numberCourseFree otherwise, so a completed course at the cap stays
			// selected.
			if (courseStatus == 3
					&& courseSelected < 12){
					courseSelected++;
					courseStatus = game.db.getCourseStatus(courseSelected);
					Settings.course = courseSelected;
				}
		}
		else {
			if (courseStatus == 3
					&& courseSelected < GameManager.numberCourseFree){
					courseSelected++;
					courseStatus = game.db.getCourseStatus(courseSelected);
					Settings.course = courseSelected;
				}
		}
		
		Debug.log("courseSelected=" + courseSelected);
		Debug.log("courseStatus=" + courseStatus);

		bgCourseHome = new Image(load(
				"course_menu_tinified/bg_course_home.png"));
		bgCourseHome.setPosition(0, 0);
		addActor(bgCourseHome);

		arrow = new Image(load(
				"course_menu_tinified/arrow.png"));
		vLine = new Image(load(
				"course_menu_tinified/vline.png"));

		// The arrow sits 30 px in from the right edge and is centred 5 px above mid-height; with a
		// 100 px background and a 20 px arrow, y = 50 + 5 - 10 = 45.
		arrow.setPosition(bgCourseHome.getWidth() - arrow.getWidth() - 30,
				bgCourseHome.getHeight() / 2 + 5 - arrow.getHeight() / 2);
		addActor(arrow);

		vLine.setPosition(arrow.getX() - vLine.getWidth() - 10,
				bgCourseHome.getHeight() / 2 + 5 - vLine.getHeight() / 2);
		addActor(vLine);

		// Built from the statics after any jump to the next course.
		courseItem = new Course(courseStatus, courseSelected);
		courseItem.setPosition(bgCourseHome.getX() + 15,
				bgCourseHome.getY() + 5 + bgCourseHome.getHeight() / 2
						- courseItem.height / 2);
		addActor(courseItem);

		// Sizes the group to its background so a parent can place it like one widget.
		setSize(bgCourseHome.getWidth(), bgCourseHome.getHeight());
	}

	public void drawCoursePopup() {
		// The group covers the whole screen so the dimming layer and the popup sit in one
		// coordinate space.
		setSize(game.assumeWidth, game.assumeHeight);

		// bg black
		Image bgBlack = new Image(new NinePatch(load(
				"other_tinified/bg_black_70.png"), 8, 8, 8,
				8));
		bgBlack.setSize(game.assumeWidth, game.assumeHeight);
		bgBlack.setPosition(0, 0);
		addActor(bgBlack);

		// bg popup
		Image bgCoursePopup = new Image(load(
				"course_menu_tinified/bg_course_popup.png"));
		// The popup's top edge sits 3 px above the screen top, shifted 77 px to the left.
		bgCoursePopup.setPosition(-77, game.assumeHeight + 3
				- bgCoursePopup.getHeight());
		addActor(bgCoursePopup);

		bgCourseHome = new Image(load(
				"course_menu_tinified/bg_course_board.png"));
		// Centres the board horizontally within the popup, 5 px right of the popup's midline.
		bgCourseHome.setPosition(bgCoursePopup.getX() + 5
				+ bgCoursePopup.getWidth() / 2 - bgCourseHome.getWidth() / 2,
				game.assumeHeight + 3 - bgCourseHome.getHeight());
		addActor(bgCourseHome);
		// The board, the current item and the arrow all submit the current selection unchanged.
		bgCourseHome.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pushSubmit();
			}
		});

		courseItem = new Course(courseStatus, courseSelected);
		courseItem.setPosition(
				bgCourseHome.getX() + 15,
				bgCourseHome.getY() + bgCourseHome.getHeight() / 2
						- courseItem.height / 2);
		addActor(courseItem);
		courseItem.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pushSubmit();
			}
		});

		arrow = new Image(load(
				"course_menu_tinified/arrow.png"));
		vLine = new Image(load(
				"course_menu_tinified/vline.png"));

		arrow.setPosition(bgCourseHome.getX() + bgCourseHome.getWidth()
				- arrow.getWidth() - 20, bgCourseHome.getY()
				+ bgCourseHome.getHeight() / 2 - arrow.getHeight() / 2);
		addActor(arrow);
		arrow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pushSubmit();
			}
		});

		vLine.setPosition(arrow.getX() - vLine.getWidth() - 10,
				bgCourseHome.getY() + bgCourseHome.getHeight() / 2
						- vLine.getHeight() / 2);
		addActor(vLine);

		// course list
		grpList = new Group();
		// The first row goes in at y = 0, which is the bottom in scene2d, so course 12 ends up at
		// the bottom and course 1 at the top.
		float y = 0;
		float width = 0;
		for (int i = 12; i > 0; i--) {
			Image hLine = new Image(load(
					"course_menu_tinified/hline.png"));
			hLine.setPosition(0, y);
			grpList.addActor(hLine);

			// Each row's status comes from the database when the popup is built and is captured as
			// a final value for its listener.
			final int status = game.db.getCourseStatus(i);
			final Course courseInList = new Course(status, i);
			final int courseNumber = i;
			courseInList.setPosition(30, hLine.getHeight() + y);
			grpList.addActor(courseInList);
			courseInList.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A locked row requests close and leaves the selection as it was; any other
					// row updates both statics before submitting.
					if (status == 4) {
						requestClose();
					} else {
						courseSelected = courseNumber;
						courseStatus = status;
						pushSubmit();
					}
				}
			});
			// Each step adds the 58 px row height plus the line height; with a 2 px line, 12 rows
			// give 720 px of content.
			y += courseInList.height + hLine.getHeight();
			// Every row uses the same line image, so the last width read is the list width.
			width = hLine.getWidth();
		}
		grpList.setSize(width, y);
		grpList.setPosition(0, 0);
		// An empty style, so the pane draws no background or scrollbar images.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		
		ScrollPane pane = new ScrollPane(grpList, style);
		// Centred on the popup the same way as the board, with a fixed 372 px viewport; the taller
		// list scrolls inside it.
		pane.setPosition(bgCoursePopup.getX() + 5 + bgCoursePopup.getWidth()/2 - width/2, bgCoursePopup.getY()+ 48);
		pane.setSize(width, 372);
		pane.setFadeScrollBars(false);
		// Lays out before setting the scroll position so the scroll limits are known; 0 percent
		// shows the top of the list first.
		pane.layout();
		pane.setScrollPercentY(0);
		addActor(pane);
	}

	void requestClose() {
		isRequestClose = true;
	}

	public boolean isRequestClose() {
		return isRequestClose;
	}

	public void setRequestClose(boolean isRequestClose) {
		this.isRequestClose = isRequestClose;
	}

	void pushSubmit() {
		isSubmit = true;
	}

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	/**
	 * Creates a texture and records it for dispose, so the caller does not free it.
	 */
	private Texture load(String path) {
		Texture t = new Texture(Gdx.files.internal(path));
		ownedTextures.add(t);
		return t;
	}

	/**
	 * Frees the loaded textures and the four icon textures; the shared drawables cannot be used
	 * afterwards.
	 */
	public void dispose() {
		for (Texture t : ownedTextures) {
			t.dispose();
		}
		ownedTextures.clear();
		tNotLearning.dispose();
		tLearning.dispose();
		tCompleted.dispose();
		tLocked.dispose();
	}

	/**
	 * One course row: an icon centred in a 38 px slot and a label to its right, in a fixed 266 by
	 * 58 box.
	 */
	class Course extends Group {
		Image icon;
		float iconWidthMax = 38;
		Label labelCourse;
		String courseName;

		float width, height;

		/**
		 * The status must be 1 to 4, because any other value leaves icon null and draw uses it.
		 */
		public Course(int status, int courseNumber) {
			setIcon(status);
			courseName = "Course " + courseNumber;
			width = 266;
			height = 58;

			draw();

			setSize(width, height);
		}

		/**
		 * An Image built from a drawable takes that drawable's natural size.
		 */
		void setIcon(int status) {
			switch (status) {
			case 1:
				icon = new Image(dNotLearning);
				break;
			case 2:
				icon = new Image(dLearning);
				break;
			case 3:
				icon = new Image(dCompleted);
				break;
			case 4:
				icon = new Image(dLocked);
				break;

			default:
				break;
			}
		}

		/**
		 * Sets the size from the cached texture dimensions, then centres the icon again; a 30 px
		 * wide icon lands at x = 19 - 15 = 4.
		 */
		void changeIconDrawable(int status) {
			switch (status) {
			case 1:
				icon.setDrawable(dNotLearning);
				icon.setSize(widthNotLearning, heightNotLearning);
				break;
			case 2:
				icon.setDrawable(dLearning);
				icon.setSize(widthLearning, heightLearning);
				break;
			case 3:
				icon.setDrawable(dCompleted);
				icon.setSize(widthCompleted, heightCompleted);
				break;
			case 4:
				icon.setDrawable(dLocked);
				icon.setSize(widthLocked, heightLocked);
				break;

			default:
				break;
			}
			icon.setPosition(iconWidthMax / 2 - icon.getWidth() / 2, height / 2
					- icon.getHeight() / 2);
		}

		void draw() {
			// course icon
			icon.setPosition(iconWidthMax / 2 - icon.getWidth() / 2, height / 2
					- icon.getHeight() / 2);

			// course label
			Label.LabelStyle style = new Label.LabelStyle();
			style.font = game.font.fontLesson;
			style.fontColor = Color.WHITE;
			labelCourse = new Label(courseName, style);
			// The label starts 10 px past the icon slot and is centred vertically by the font's
			// line height.
			labelCourse.setPosition(iconWidthMax + 10, height / 2
					- game.font.fontLesson.getLineHeight() / 2);

			addActor(icon);
			addActor(labelCourse);
		}
	}
}
