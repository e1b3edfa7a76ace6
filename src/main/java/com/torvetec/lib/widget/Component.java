/*
 * Builds a tree of widgets from an XML form resource and routes touches and back presses to
 * game-state handlers. loadForm or loadFormInto find each MForm element and run its id as an
 * action. inflate then reads the attributes, scales and aligns the position, and inflates child
 * elements before attach hands the finished component to the game state. A touch goes to the first
 * visible, selectable child under the finger, or else to the component itself. parseCode splits
 * click and back handler strings into a code and arguments, which reach gameState.execute through
 * the "parse" temp slot.
 */
package com.torvetec.lib.widget;

import android.content.res.XmlResourceParser;
import android.util.Log;
import android.view.MotionEvent;

import org.xmlpull.v1.XmlPullParser;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.command.Command;
import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.EventBus;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.RoundRectClip;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.effect.FadeEffect;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.Utils;

public class Component extends Displayable {
   /**
    * Back and click handler strings take the "code[,arg,...]" form read by parseCode, and null
    * means none; inflate makes a component unselectable when its click handler is null.
    */
   public String backHandler;
   public String clickHandler;
   public short activeImg;
   public int color;
   public String componentName;
   protected boolean enabled;
   /**
    * The component that took the last press, possibly this one; it is cleared on release or when a
    * move leaves its bounds.
    */
   protected Component focused;
   public short imgId;
   /**
    * One dimming overlay shared by every component; setModal moves it to whichever component turns
    * modal.
    */
   public static Component overlay;
   public boolean modal;
   public boolean locked;
   /**
    * Alignment bits OR'd together from align_x and align_y: 4 is left, 2 horizontal center, 16 top
    * and 32 vertical center; 0 keeps the parsed x and y.
    */
   public byte align;
   protected boolean pressed;
   protected boolean selectable;

   public Component(Displayable parent) {
      super(parent);
      this.componentName = "";
      this.color = 0;
      this.activeImg = -1;
      this.imgId = -1;
      this.align = 0;
      this.selectable = true;
      this.pressed = false;
      this.enabled = true;
      this.locked = false;
      this.clickHandler = null;
      this.backHandler = null;
   }

   /**
    * Two class names map to built-in widgets, and the game state resolves any other name; a null
    * result makes inflate skip the element.
    */
   public static Component createComponent(Component parent, String className) {
      return className.equals("TorvetecPager") ? new SlidePanel(parent)
            : (className.equals("TorvetecProgressBar")
                  ? new ProgressForm(parent)
                  : TorvetecActivity.gameState.lookup(parent, className));
   }

   /**
    * Reads the current start tag's attributes into this component, then consumes the parser
    * through its matching end tag. isRoot adds the screen margins to x and y, while a non-root
    * component gets its parent's position added afterwards.
    */
   private void inflate(XmlResourceParser parser, boolean isRoot) {
      try {
         int depth = parser.getDepth();
         int attributeCount = parser.getAttributeCount();

         int i;
         for (i = 0; i < attributeCount; ++i) {
            String attrName = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            // Empty values and the literal "null" leave the field at its constructor default.
            if (!value.equals("") && !value.equals("null")) {
               if (attrName.equals("id")) {
                  this.displayId = Integer.parseInt(value);
               } else if (attrName.equals("name")) {
                  this.componentName = value;
               } else if (attrName.equals("x")) {
                  // Design units are scaled per axis: with screenScaleX 1.5 and marginX 20, a root
                  // x of 100 becomes 20 + 150 = 170.
                  this.posX = (int) ((isRoot
                        ? TorvetecActivity.marginX
                        : 0.0F) + TorvetecActivity.screenScaleX
                              * (float) Integer.parseInt(value));
               } else if (attrName.equals("y")) {
                  this.posY = (int) ((isRoot
                        ? TorvetecActivity.marginY
                        : 0.0F) + TorvetecActivity.screenScaleY
                              * (float) Integer.parseInt(value));
               } else if (attrName.equals("color")) {
                  // Parsed as a long and then narrowed, so an unsigned ARGB value above 2147483647
                  // keeps its low 32 bits.
                  this.color = (int) Long.parseLong(value);
               } else if (attrName.equals("w")) {
                  this.width = (int) (TorvetecActivity.screenScaleX
                        * (float) Integer.parseInt(value));
               } else if (attrName.equals("h")) {
                  this.height = (int) (TorvetecActivity.screenScaleY
                        * (float) Integer.parseInt(value));
               } else if (attrName.equals("enable") && value.equals("0")) {
                  this.enabled = false;
               } else if (attrName.equals("valid") && value.equals("0")) {
                  this.visible = false;
               } else if (attrName.equals("select") && value.equals("0")) {
                  this.selectable = false;
               } else if (attrName.equals("activeImg")) {
                  this.activeImg = Short.parseShort(value);
               } else if (attrName.equals("img")) {
                  // Expects at least four comma-separated parts: an image id, an actor name, a
                  // short passed to setMode, and a mode flag where "1" selects mode 1 and anything
                  // else mode 2. With fewer parts this throws and ends inflation.
                  String[] parts = value.split(",");
                  this.imgId = Short.parseShort(parts[0]);
                  String actorName = parts[1];
                  this.texture = Texture.createAnimation(
                        AnimManager.getActor(actorName), this.imgId);
                  byte mode = parts[3].equals("1") ? (byte) 1 : (byte) 2;
                  ((FrameAnimation) this.texture).setMode(mode, new short[] {
                        Short.parseShort(parts[2]) });
                  // The sheet's rectangle sizes the component only if w or h has not been read
                  // yet, so attribute order decides which value wins.
                  if (this.width == 0) {
                     this.width = ((FrameAnimation) this.texture).sheet
                           .getActionRect(this.imgId).width();
                  }

                  if (this.height == 0) {
                     this.height = ((FrameAnimation) this.texture).sheet
                           .getActionRect(this.imgId).height();
                  }
               } else if (!attrName.equals("align_x") && !attrName.equals("align_y")) {
                  if (attrName.equals("onClick")) {
                     if (value != null && value.length() > 0) {
                        this.clickHandler = value;
                     }
                  } else if (attrName.equals("text")) {
                     this.texture = Texture.createText(value);
                  } else if (attrName.equals("onBack")) {
                     this.backHandler = value;
                  }
               } else {
                  // align_x and align_y feed the same byte, so 2 from one and 16 from the other
                  // give 18.
                  this.align = (byte) (this.align | Byte.parseByte(value));
               }
            }
         }

         int parentX;
         int parentY;
         int parentWidth;
         int parentHeight;
         // A root with no parent aligns against the configured screen size at origin 0,0.
         if (this.parent != null) {
            parentX = (int) this.parent.posX;
            parentY = (int) this.parent.posY;
            parentWidth = this.parent.width;
            parentHeight = this.parent.height;
         } else {
            parentX = 0;
            parentY = 0;
            parentWidth = TorvetecConfig.CONF_SCREEN_WIDTH;
            parentHeight = TorvetecConfig.CONF_SCREEN_HEIGHT;
         }

         // Without alignment, the parsed offsets become relative to the parent's top-left corner.
         if (this.align == 0) {
            this.posX += (float) parentX;
            this.posY += (float) parentY;
         } else {
            // Any nonzero align overwrites both parsed coordinates, and an axis with neither of
            // its bits set goes to the far edge. Example: with the parent at x 0 and width 800 and
            // a child of width 200, bit 2 gives 300, and no horizontal bit gives 600.
            if ((this.align & 4) != 0) {
               this.posX = (float) parentX;
            } else if ((this.align & 2) != 0) {
               this.posX = (float) (parentX + (parentWidth - this.width) / 2);
            } else {
               this.posX = (float) (parentX + parentWidth - this.width);
            }

            if ((this.align & 16) != 0) {
               this.posY = (float) parentY;
            } else if ((this.align & 32) != 0) {
               this.posY = (float) (parentY + (parentHeight - this.height) / 2);
            } else {
               this.posY = (float) (parentY + parentHeight - this.height);
            }
         }

         // A component with no image or text gets a plain color clip covering its bounds.
         if (this.texture == null) {
            this.texture = Texture.createClip(this.color, this.posX, this.posY,
                  this.width, this.height, true);
         }

         this.texture.setOwner(this);
         // Without a click handler the component is never returned by childAt.
         if (this.clickHandler == null) {
            this.selectable = false;
         }

         // Runs after this component's position is final, so children align against it. Each child
         // consumes its own end tag, so only the end tag at this element's depth ends it, even when
         // a nested element has the same name.
         do {
            parser.next();
            if (parser.getEventType() == XmlPullParser.START_TAG) {
               String childTag = parser.getName();
               Component child;
               if (childTag.equals("MContainer")) {
                  child = createComponent(this,
                        parser.getAttributeValue(null, "class"));
               } else if (childTag.equals("MTextbox")) {
                  child = new InputForm(this);
               } else if (childTag.equals("MButton")) {
                  child = new ButtonComponent(this);
               } else {
                  child = new Component(this);
               }

               if (child != null) {
                  short zOrder;
                  // children stays null until the first addChild, so each new child's z-order is
                  // its index among its siblings.
                  if (this.children == null) {
                     zOrder = 0;
                  } else {
                     zOrder = (short) this.children.size();
                  }

                  child.zOrder = zOrder;
                  child.inflate(parser, false);
                  this.addChild(child);
               } else {
                  // An element with no component is skipped with its whole subtree.
                  int childDepth = parser.getDepth();
                  do {
                     parser.next();
                  } while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != childDepth);
               }
            }
         } while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != depth);

         // Runs once the whole subtree is built; an exception anywhere above is only printed and
         // skips this call.
         this.attach();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Moves the form's texture onto a new non-selectable child named "_bg_" with z-order -1, lower
    * than inflated children, whose orders start at 0. The form itself is left without a texture.
    */
   private static void addBackground(Component form) {
      Component background = new Component(form);
      // Bounds are set before setGraphic so that a RoundRectClip takes the form's bounds.
      background.setBounds(form.posX, form.posY, form.width, form.height);
      background.setGraphic(form.texture);
      background.setZOrder((short) -1);
      background.selectable = false;
      background.componentName = "_bg_";
      form.texture = null;
      form.addChild(background);
   }

   /**
    * Inflates every MForm in the named xml resource into target, first running each form's id
    * attribute as a game action, or -1 when the attribute is absent. Returns target, or null if
    * the lookup or parsing throws.
    */
   public static Component loadFormInto(Component target, String resourceName) {
      Component result;
      try {
         XmlResourceParser parser = TorvetecActivity.instance.getResources()
               .getXml(TorvetecActivity.instance.getResources().getIdentifier(resourceName,
                     "xml", TorvetecActivity.instance.getPackageName()));

         for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG && "MForm".equals(parser.getName())) {
               TorvetecActivity.gameState.runAction(
                     parser.getAttributeIntValue(null, "id", -1));
               // inflate leaves the parser at the MForm end tag, so the loop's next() resumes
               // after the form.
               target.inflate(parser, true);
               addBackground(target);
            }
         }
         parser.close();

         result = target;
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      }

      return result;
   }

   /**
    * Works like loadFormInto but builds a fresh root for each MForm, so with several forms only
    * the last is returned; on an exception, the form built so far, possibly null, is returned.
    */
   public static Component loadForm(String resourceName) {
      Component form = null;

      try {
         XmlResourceParser parser = TorvetecActivity.instance.getResources()
               .getXml(TorvetecActivity.instance.getResources().getIdentifier(resourceName,
                     "xml", TorvetecActivity.instance.getPackageName()));
         int eventType = parser.getEventType();
         form = null;

         while (true) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
               break;
            }

            if (eventType == XmlPullParser.START_TAG && "MForm".equals(parser.getName())) {
               form = new Component(null);
               TorvetecActivity.gameState.runAction(
                     parser.getAttributeIntValue(null, "id", -1));
               form.inflate(parser, true);
               addBackground(form);
            }

            eventType = parser.next();
         }
         parser.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return form;
   }

   // Parses "code[,arg,...]": returns the leading code and stores the comma-separated rest under "parse".
   private static byte parseCode(String code) {
      byte result = -1;
      int comma = code.indexOf(',');

      try {
         int start = (byte) comma;
         // Example: "5,a,b" returns 5 and stores {"a","b"}; "7" has no comma, so start goes from
         // -1 to 0 and {"7"} is stored. A code that does not parse as a byte returns -1.
         byte parsed = start == -1 ? Byte.parseByte(code)
               : Byte.parseByte(code.substring(0, start));
         start++;
         Prefs.putTemp("parse", code.substring(start).split(","));
         result = parsed;
      } catch (Exception e) {
         e.printStackTrace();
         Log.w("Component::parseCode", "caught exception, " + code);
      }

      return result;
   }

   /**
    * Reading the static gameState field forces TorvetecActivity's class initialization if it has
    * not run yet.
    */
   public static void warmUp() {
      Command state = TorvetecActivity.gameState;
   }

   /**
    * Searches direct children only, by exact name, and returns the first match or null.
    */
   public final Component findChild(String name) {
      Component found = null;
      if (this.children != null) {
         int size = this.children.size();

         for (int i = 0; i < size; ++i) {
            Component child = (Component) this.children.get(i);
            if (child.componentName.equals(name)) {
               found = child;
               break;
            }
         }
      }

      return found;
   }

   public void onTouchEvent(MotionEvent event) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      int action = event.getAction();
      // A press marks the hit child, or this component when no child is hit, the point lies inside
      // it and nothing is focused yet, and remembers it for the release.
      if (action == MotionEvent.ACTION_DOWN) {
         Component child = this.childAt(x, y);
         if (child != null) {
            child.setPressed(true);
            this.focused = child;
         }

         if (this.focused == null && Utils.inRect(x, y, this.posX,
               this.posY, this.posX + this.width, this.posY + this.height)) {
            this.setPressed(true);
            this.focused = this;
         }
      } else if (action == MotionEvent.ACTION_UP) {
         // The release clicks the focused component with this one as the source. With nothing
         // focused, including after a drag off, this component's own handler runs wherever the
         // finger lifted.
         if (this.focused != null) {
            this.focused.dispatchClick(this, event);
            this.focused.setPressed(false);
            this.focused = null;
         } else {
            this.dispatchClick(this, event);
         }
      } else if (action == MotionEvent.ACTION_MOVE && this.focused != null) {
         Component target = this.focused;
         // Dragging outside the focused bounds cancels the press, so no click reaches that
         // component.
         if (!Utils.inRect(x, y, target.posX, target.posY,
               target.posX + target.width, target.posY + target.height)) {
            this.focused.setPressed(false);
            this.focused = null;
         }
      }

   }

   /**
    * The first visible, selectable child in list order containing the point, or null.
    */
   public final Component childAt(int x, int y) {
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            Component child = (Component) this.children.get(i);
            if (child.visible && child.selectable
                  && Utils.inRect(x, y, child.posX, child.posY,
                        child.posX + child.width, child.posY + child.height)) {
               return child;
            }
         }
      }
      return null;
   }

   public final void setGraphic(Texture graphic) {
      this.texture = graphic;
      this.texture.setOwner(this);
      // Only RoundRectClip textures are resized here, and they take the component's current
      // bounds, so set the bounds first.
      if (graphic instanceof RoundRectClip) {
         ((RoundRectClip) graphic).setBounds(this.posX, this.posY, this.width,
               this.height);
      }

   }

   public void dispatchClick(Component source, MotionEvent event) {
      if (this.clickHandler != null) {
         // parseCode stores the arguments under "parse" and removeTemp takes them back out, so
         // these two calls stay paired.
         byte code = parseCode(this.clickHandler);
         TorvetecActivity.gameState.execute(source, this, code,
               (String[]) Prefs.removeTemp("parse"));
      }

      // Flag 512 also publishes the click on EventBus, whether or not there is a handler.
      if ((this.flags & 512) != 0) {
         EventBus.dispatch(this, 512);
      }

   }

   public void setPressed(boolean pressed) {
      this.pressed = pressed;
   }

   protected void attach() {
      TorvetecActivity.gameState.applyTo(this);
   }

   public final void setValid(boolean valid) {
      this.visible = valid;
   }

   /**
    * Turning modal on creates the shared overlay once, or detaches it from its previous owner,
    * then restarts it at zero alpha with a fade and adds it here at z-order -2. Turning modal off
    * only clears the flag, and the overlay stays attached.
    */
   public final void setModal(boolean modal) {
      if (modal) {
         if (overlay == null) {
            overlay = new Component(this);
            overlay.setZOrder((short) -2);
            overlay.texture = Texture.createClip(100663296, 0.0F, 0.0F,
                  TorvetecConfig.CONF_SCREEN_WIDTH,
                  TorvetecConfig.CONF_SCREEN_HEIGHT, false);
            overlay.texture.setOwner(overlay);
            overlay.texture.applyState((byte) 1);
         } else {
            overlay.parent.removeChild(overlay);
         }

         overlay.parent = this;
         overlay.texture.state.alpha = 0.0F;
         FadeEffect.create(overlay.texture);
         this.addChild(overlay);
      }

      this.modal = modal;
   }

   /**
    * Returns the result of executing the back handler, or false when there is none.
    */
   public final boolean triggerBack() {
      boolean handled = false;
      if (this.backHandler != null) {
         byte code = parseCode(this.backHandler);
         handled = TorvetecActivity.gameState.execute(this, this, code,
               (String[]) Prefs.removeTemp("parse"));
      }

      return handled;
   }
}
