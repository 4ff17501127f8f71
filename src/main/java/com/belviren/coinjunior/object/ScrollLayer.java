package com.belviren.coinjunior.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belviren.coinjunior.MyGame;

/**
 * Horizontal pager: children of sections sit side by side, child i at i*sectionWidth, and amountX
 * is the scroll offset, animated toward stopSection when not dragged.
 */
public class ScrollLayer extends Group {
	private Group sections;
	
	//current scroll offset
	private float amountX = 0;
	
	//scroll direction toward the stop position, 0 = no scroll
	private int transmission = 0;
	
	//slide stop position amountX
	private float stopSection = 0;
	
	//scroll speed when moving to the stop position
	private float speed = 1500;
	
	//current slider item
	private int currentSection = 1;
	
	//fling force
	private float flingSpeed = 1000;
	
	//how far panning may go past the first and last section
	private float overscrollDistance = 500;
	
	private float ScreenWidth;
	private float ScreenHeight;
	
	private onMoveListener listener;
	
	//actor within touch range
	private Actor touchFocusedChild;
	private Rectangle cullingArea = new Rectangle();
	private ActorGestureListener actorGestureListener;
	
	private float sectionWidth;
	private float sectionHeight;
	
	public interface onMoveListener{
		public void EndMove(int index,int count);
		public void StartMove();
	}
	
	private boolean idle = true;
	private boolean isPress = false;
	
	private MyGame game;
	
	public void setListener(onMoveListener listener){
		this.listener = listener;
	}

	/**
	 * @param sectionWidth width of each section
	 * @param screenWidth visual range
	 * @param screenHeight same as above
	 */
	public ScrollLayer(Group backgrounds, float screenWidth, float screenHeight, float sectionWidth, MyGame game){
		this.game = game;
		
		addActor(backgrounds);
		init(screenWidth, screenHeight, sectionWidth);
	}
	
	public ScrollLayer(TextureRegionDrawable background, float screenWidth, float screenHeight, float sectionWidth, MyGame game){
		this.game = game;
		
		addBackground(background);
		init(screenWidth, screenHeight, sectionWidth);
	}
	
	private void init(float screenWidth, float screenHeight, float sectionWidth){
		this.ScreenWidth = screenWidth;
		this.ScreenHeight = screenHeight;
		
		sections = new Group();
		sections.setZIndex(1);
		addActor(sections);
		
		this.sectionWidth = sectionWidth;
		this.sectionHeight = screenHeight;
		
		actorGestureListener = new ActorGestureListener() {
			//Sliding events
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Limits are checked before the delta is applied, so amountX can end up to one pan
				// delta past overscrollDistance at either end.
				if(amountX < -overscrollDistance && deltaX > 0){
					return;//already past the left limit
				}
				//already past the right limit
				if(amountX > (sections.getChildren().size-1) * sectionWidth + overscrollDistance && deltaX < 0){
					return;	
				}
					
				// A drag to the right (positive deltaX) lowers amountX and reveals earlier
				// sections.
				amountX -= deltaX;			
				cancelTouchFocusedChild();
			}
				
			//Quick swipe event
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// currentSection is 1-based but setStopSection takes a 0-based index, so
				// currentSection-2 is the previous section and currentSection the next; e.g.
				// currentSection 3 gives index 1 or 3, clamped to the range.
				if(Math.abs(velocityX) > flingSpeed){
					if (velocityX > 0) {
						setStopSection(currentSection - 2);
					} else {
						setStopSection(currentSection);
					}
				}
				cancelTouchFocusedChild();
			}
			
			@Override
			public void touchDown(InputEvent event,float x,float y, int pointer, int button) {
				// StartMove fires on every touch, taps included; EndMove follows only once move()
				// reaches the stop with the finger up.
				isPress = true;
				idle = false;
				if(listener!=null)
					listener.StartMove();
				
				// Remembered so a pan or fling can reset its scale and cancel its touch focus.
				if(event.getTarget() instanceof Actor){
					touchFocusedChild = event.getTarget();
				}
			};

			@Override
			public void touchUp(InputEvent event,float x,float y, int pointer, int button) {
				isPress = false;
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
			}
		};
		
		this.addListener(actorGestureListener);
	}
	
	private void addBackground(TextureRegionDrawable background){
		Image image = new Image(background);
		CenterBackground(image);
		image.setZIndex(0);
		this.addActor(image);
	}
	
	public void addWidget(Actor actor) {
		// Places the widget right after the existing ones, e.g. the third widget with width 400
		// goes at x 800, matching stopSection = index * sectionWidth.
		actor.setX(sections.getChildren().size * sectionWidth);
		actor.setY(100);
		actor.setWidth(sectionWidth);
		actor.setHeight(sectionHeight);
		
		sections.addActor(actor);
	}
	
	/**
	 * calculate the current display item
	 */
	public int calculateCurrentSection(){
		//calculate the current position of the item
		int currentSection = Math.round(amountX / sectionWidth) + 1;
		//to avoid exceeding the maximum item
		if(currentSection > sections.getChildren().size){
			// Result is kept in 1..count; e.g. amountX 620, width 400 gives round(1.55)+1 = 3.
			// With no sections it can return 0.
			return sections.getChildren().size;
		}
		//to avoid not being beyond the minimum item
		if(currentSection < 1){
			return 1;
		}
		return currentSection;
	}
	
	private int getSectionsCount(){
		return sections.getChildren().size;
	}
	
	/**
	 * set slide stop at
	 * @param section
	 */
	private void setStopSection(int section){
		//limit
		if(section < 0){
			// section is a 0-based index, clamped to 0..count-1.
			section = 0;
		}
		
		if(section > getSectionsCount()-1){
			section = getSectionsCount()-1;
		}
		
		stopSection = section * sectionWidth;
		//record the direction to scroll toward the stop position
		if(amountX < stopSection) transmission = 1;
		else transmission = -1;
	}
	
	public int currentPage(){
		// 0-based and not clamped, unlike calculateCurrentSection.
		return Math.round(amountX / sectionWidth);
	}
	
	public int pageCount(){
		return getSectionsCount();
	}
	
	private void move(float delta){		
		// EndMove waits until the finger is lifted; idle makes it fire once per stop.
		if(!isPress && amountX == stopSection){
			if(!idle){
				//reached the stop position, so back to idle
				idle = true;
				if(this.listener!=null)
					this.listener.EndMove(currentPage(), pageCount());
			}
		}
		else if(amountX < stopSection){
			// The direction recorded by setStopSection no longer matches the side amountX is on,
			// so the last step overshot; snap to the stop. Each step moves speed*delta, e.g. 1500
			// * 1/60 = 25 px.
			if(transmission == -1){
				amountX = stopSection;
				currentSection = calculateCurrentSection();
			}
			else{
				amountX += speed * delta;
			}
		}		
		else if(amountX > stopSection){
			if(transmission == 1){
				amountX = stopSection;
				currentSection = calculateCurrentSection();
			}
			else{
				amountX -= speed * delta;
			}
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Centers the current section on screen; e.g. screen 800, section 400, amountX 0 gives x
		// 200, so section 0 spans 200..600.
		sections.setX((-amountX) + (ScreenWidth/2 - sectionWidth/2));
		
		//The culling zone, the current view of (the child view)
		cullingArea.set(-sections.getX(), sections.getY(), ScreenWidth, ScreenHeight);
		sections.setCullingArea(cullingArea);

		// While dragging, only the stop target follows the nearest section (converted to 0-based),
		// so release snaps there.
		if (actorGestureListener.getGestureDetector().isPanning()){
			setStopSection(calculateCurrentSection()-1);			
		}
		else{			
			move(delta);
		}
	}

	void cancelTouchFocusedChild () {
		if (touchFocusedChild == null) return;
		// Cancels touch focus of other listeners so a child does not take a click after a drag;
		// any exception is dropped and the child is cleared regardless.
		try{
			touchFocusedChild.setScale(1);
			//When making the quick and avoid conflict
			getStage().cancelTouchFocus(this);
		} catch (Exception e) {
		}
		touchFocusedChild = null;
	}
	
	public void setFlingSpeed(float flingSpeed) {
		this.flingSpeed = flingSpeed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public void setOverscrollDistance(float overscrollDistance) {
		this.overscrollDistance = overscrollDistance;
	}

	/********************************************************************/
	// MoveToNextPage(void)
	// function:	to next page
	public void MoveToNextPage(){
		// Bounds use stopSection, so repeated calls during an animation each advance the target
		// one section.
		if( stopSection >= ((getSectionsCount()-1) * sectionWidth) ){return ;}; // already last page (then return)
		
		idle = false;
		if(this.listener!=null)
			this.listener.StartMove();
		
		stopSection += sectionWidth;
		transmission = 1;
	}
	
	// MoveToPreviousPage(void)
	// function:	to previous page
	public void MoveToPreviousPage(){
		if( stopSection <= 0 ){return ;}; // already first page(then return) 
		
		idle = false;
		if(this.listener!=null)
			this.listener.StartMove();
		
		stopSection -= sectionWidth;
		transmission = -1; 
	}
	
	// MoveToPage(int no)
	// function:	move to specify page
	public void MoveToPage(int no){

		if( ( no < 0 ) ||
			( no >= getSectionsCount() )){ return ; };

		idle = false;
		if(this.listener!=null)
			this.listener.StartMove();
		
		stopSection = no * sectionWidth;
		if( stopSection > amountX){
			transmission = 1;
		}else{
			transmission = -1;
		}
	}
	
	// SelectPage
	// function:	to select page directly
    public void SelectPage(int no){
		if( ( no < 0 ) ||
			( no >= getSectionsCount() )){ return ; };
    	
		// Jumps without animation; only EndMove is reported.
		stopSection = no * sectionWidth;
		amountX = stopSection;
		currentSection = calculateCurrentSection();
		
		idle = true;
		if(this.listener!=null)
			this.listener.EndMove(currentPage(), pageCount());
	
	}
    
    private void CenterBackground(Image map){
		int mapWidth = (int) map.getWidth();
		int mapHeight = (int) map.getHeight();
		// Horizontal centering on game.assumeWidth with integer division, e.g. 720 and a 1000-wide
		// image give -140.
		int centerX = ((int) game.assumeWidth - mapWidth)/2;	
		float centerY = game.assumeHeight;	
		map.setPosition(centerX,600);
	}
    
    public Group getSections() {
		return sections;
	}

}
