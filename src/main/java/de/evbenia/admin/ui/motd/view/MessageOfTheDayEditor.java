/*
 * Edits one message of the day: a title field, a multi-line text, start and end pickers for
 * validity, and a save button. initialize copies a description into the figures, records the start
 * and end times in seconds, and hooks the listeners on its first call. Every listener then calls
 * enableApplyButton, which compares the current input with the facade and the recorded times.
 * Title edits reach the facade at once through setTitle, but the text is copied only by update,
 * which runs on close and before saving. Saving runs on the ExecutionEngine, then resets the
 * recorded times and the title flag.
 */
package de.evbenia.admin.ui.motd.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayDescription;
import de.evbenia.core.fonts.FontManager;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.jobs.ExecutionEngine;
import de.evbenia.core.jobs.Task;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.DateTimeSelectionFigure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledFigureContainer;
import de.evbenia.core.ui.system.events.KeyEvent;
import de.evbenia.core.ui.system.events.KeyListener;
import de.evbenia.core.ui.tabbedviews.view.AbstractViewArea;
import de.evbenia.core.ui.text.EditListener;

/**
 *  Editor for one message.
 *
 */
public class MessageOfTheDayEditor extends AbstractViewArea implements IImageNames {

	//////////////////////////////////
	// Fields
	//////////////////////////////////

	/**
	 * Facade.
	 */
	private MessageOfTheDayDescription facade;

	/**
	 * Headline.
	 */
	private Label headlineLabel;

	/**
	 * Message: title.
	 */
	private Label messageTitle;

	/**
	 * Message: title.
	 */
	private TextFigure messageName;

	/**
	 * Message: text.
	 */
	private Label messageText;

	/**
	 * Message: text.
	 */
	private TextFigure messageTextFigure;

	/**
	 * Validity.
	 */
	private Label validity;

	/**
	 * Date-Container.
	 */
	private LabeledFigureContainer dates;

	/**
	 * Start of validity.
	 */
	private DateTimeSelectionFigure startDate;

	/**
	 * End of validity.
	 */
	private DateTimeSelectionFigure endDate;

	/**
	 * Apply button
	 */
	private Button applyButton;

	/**
	 * Title changed indicator.
	 */
	private boolean titleChanged;

	/**
	 * Old start date.
	 */
	private long oldStart;

	/**
	 * Old end date.
	 */
	private long oldEnd;

	/**
	 * Ctor.
	 */
	public MessageOfTheDayEditor() {

		// Figures are created once here and stay empty until initialize supplies a description.
		createContent();
	}

	//////////////////////////////////
	// Implementation Object
	//////////////////////////////////

	@Override
	public II18nMsg getTitle() {

		// The tab title is read from the facade, so tab.titleChanged is called whenever
		// facade.title may have changed.
		return new I18NWrapper(facade.title);
	}

	@Override
	public Object getViewKey() {

		// The description itself is the view key, so a tab is identified by the message it edits.
		return facade;
	}

	//////////////////////////////////
	// Implementation Figure
	//////////////////////////////////

	/**
	 * Content.
	 */
	private void createContent() {

		add(headlineLabel = new Label(I18NKeys.motdHeadlineLabel));
		headlineLabel.setFont(FontManager.getFont(MOTD_HL_TEXT_HEIGHT, 1));
		headlineLabel.fgColor = EDITOR_HL_TEXT_COLOR;

		add(messageTitle = new Label(I18NKeys.motdTitleLabel));
		add(messageName = new TextFigure("", false));

		add(messageTextFigure = new TextFigure("", true));
		add(messageText = new Label(I18NKeys.motdTextLabel));
		messageText.setHeight(10);

		add(validity = new Label(I18NKeys.motdValidityLabel));
		dates = new LabeledFigureContainer();
		add(dates);
		dates.add(startDate = new DateTimeSelectionFigure(I18NKeys.motdFromLabel));
		dates.add(endDate = new DateTimeSelectionFigure(I18NKeys.motdToLabel));
		
		add(applyButton = new Button(I18NKeys.motdSave));
	}

	@Override
	public void closed() {

		// Closing copies the text into the facade but does not save it.
		update();
	}

	/**
	 * Initialize with facade.
	 * @param facade the facade
	 */
	public void initialize(MessageOfTheDayDescription facade) {

		// Listeners are hooked only while facade is still null, so a second initialize does not
		// add them twice; they read the facade field, so they follow the new description.
		if (this.facade == null) {
			hookListeners();
		}
		this.facade = facade;
		messageName.setText(facade.title);

		// tab is null until the view sits in a tab, so the refresh is skipped then.
		if (tab != null){
			tab.titleChanged();
		}

		messageTextFigure.setText(facade.text);
		startDate.setDate(facade.startDate);
		// The recorded times are whole seconds, so 5,001 ms and 5,999 ms both give 5 and count as
		// unchanged.
		oldStart = facade.startDate.getTimeInMillis() / 1000;
		endDate.setDate(facade.endDate);
		oldEnd = facade.endDate.getTimeInMillis() / 1000;
		
		enableApplyButton();
	}

	/**
	 * Commit changes to facade.
	 */
	private void update() {

		facade.text = messageTextFigure.getText();
	}

	/**
	 * Compare values and enable apply button if changed.
	 */
	private void enableApplyButton() {

		// Any one of the four tests enables the button. facade.text holds the last committed text,
		// because update runs only on close and save, and a null facade.text always counts as
		// changed.
		boolean changed = titleChanged;
		changed |= (facade.text == null) || !facade.text.equals(messageTextFigure.getText());
		changed |= startDate.getTime() / 1000 != oldStart;
		changed |= endDate.getTime() / 1000 != oldEnd;
		
		applyButton.setEnabled(changed);
	}

	@Override
	protected void layout() {

		// headline
		Dimension hSize = headlineLabel.getPreferredSize().getExpanded(MOTD_HL_TEXT_MARGIN, MOTD_HL_TEXT_MARGIN);
		headlineLabel.setBounds(new Rectangle(new Point(MOTD_HL_TEXT_MARGIN, MOTD_HL_TEXT_MARGIN), hSize));

		Dimension uSize = messageName.getPreferredSize();
		// The title field fills the width left beside the headline, e.g. 800 - 30 - 200 = 570 for
		// an 800 wide editor and a 200 wide headline.
		uSize.width = bounds.width - 30 - headlineLabel.bounds.width;
		Dimension mSize = messageTextFigure.getPreferredSize();	

		// resize editors
		messageTitle.setBounds(new Point(
				10,headlineLabel.bounds.y+headlineLabel.bounds.height+5), messageTitle.getPreferredSize());
		messageName.setBounds(new Rectangle(messageTitle.bounds.getTopRight().translate(10, 0), uSize));

		messageText.setBounds(new Point(10,messageName.bounds.getBottom().y+10), messageText.getPreferredSize());
		messageTextFigure.setLocation(messageText.bounds.x,messageText.bounds.getBottom().y+10);
		// The text figure spans the width less 10 on each side and is at least 100 high, so a
		// preferred height of 60 gives 100.
		messageTextFigure.setSize(bounds.width - 20, Math.max(100, mSize.height));	
	
		validity.setBounds(new Point(messageTextFigure.bounds.x,messageTextFigure.bounds.getBottom().y+50), validity.getPreferredSize());
		
		// Dates
		dates.setBounds(validity.bounds.getBottom().translate(0, 10), dates.getPreferredSize());
		
		// place in bottom right corner
		Dimension size = applyButton.getPreferredSize();
		// With bounds 600 x 400 and a button of 80 x 24, this places it at (500, 356), 20 in from
		// the right and bottom edges.
		applyButton.setBounds(new Point(bounds.width - size.width - 20, bounds.height - size.height - 20), size);
	}

	/**
	 * Add all listeners.
	 */
	private void hookListeners() {

		messageName.addEditListener(new EditListener.Stub() {
			/**
			 * Apply value if possible.
			 * @return <code>true</code> if ok
			 */
			public boolean applyEditorValue() {

				// When setTitle rejects the value, the flag, tab title and button stay unchanged;
				// the listener returns true either way.
				if (facade.setTitle(messageName.getText())) {
					titleChanged = true;
					if (tab != null) {
						tab.titleChanged();
					}
					enableApplyButton();
				}
				return true;
			}
		});

		// Each key press only rechecks the button; the text reaches the facade only through
		// update.
		messageTextFigure.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent ke) {
				enableApplyButton();
			}
		});

		startDate.addEditListener(new EditListener.Stub() {
			/**
			 * Apply value if possible.
			 * @return <code>true</code> if ok
			 */
			public boolean applyEditorValue() {
				enableApplyButton();
				return true;
			}
		});

		endDate.addEditListener(new EditListener.Stub() {
			/**
			 * Apply value if possible.
			 * @return <code>true</code> if ok
			 */
			public boolean applyEditorValue() {
				enableApplyButton();
				return true;
			}
		});
		
		applyButton.addListener(new Button.IButtonPressedListener() {
			@Override
			public void buttonPressed() {
				// update must run before save so the edited text is written; the times are
				// recorded again afterwards, so the button turns off once nothing differs.
				ExecutionEngine.execute(new Task() {
					@Override
					public void execute() {
						update();
						facade.save();
						titleChanged = false;
						oldStart = startDate.getTime() / 1000;
						oldEnd = endDate.getTime() / 1000;
						enableApplyButton();
					}
				});
			}
		});
	}
}
