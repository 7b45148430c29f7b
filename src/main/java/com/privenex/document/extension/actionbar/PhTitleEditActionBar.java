/*
 * Builds the edit-mode variants of the phone title action bar. A factory method maps each
 * ActionBarType to a small inner bar object, and any type it does not handle falls back to the
 * view-mode parent. Each inner bar stores its title and tooltip ids in its constructor, then
 * inflate applies them to the shared title text, check button and done button views, so the
 * constructor must run before inflate. Some update handlers change those views at once, while
 * others only store a new title id that the next inflate shows. Click handlers forward to the
 * hosting fragment, the hosting activity or the action item listener.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.activities.SheetCFActivity;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.word.PageLayoutActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;

public class PhTitleEditActionBar extends PhTitleViewActionBar
{
	/**
	 * The constructors only pass through to the parent, pairing a fragment or activity host with
	 * an optional color or style type.
	 */
	public PhTitleEditActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType)
	{
		super(fragment, actionbarType);
	}

	public PhTitleEditActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType)
	{
		super(activity, actionbarType);
	}

	public PhTitleEditActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType, int color) {
		super(fragment, actionbarType, color);
	}
	
	public PhTitleEditActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType, int color) {
		super(activity, actionbarType, color);
	}

	public PhTitleEditActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType, GUIStyleInfo.StyleType styleType) {
        super(fragment, actionbarType, styleType);
	}

    public PhTitleEditActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType, GUIStyleInfo.StyleType styleType) {
        super(activity, actionbarType, styleType);
    }

	/**
	 * Returns a new bar on every call. Several types share one class: SLIDE_ANIMATION_ADD and
	 * SLIDE_ANIMATION_EDIT both build SlideAnimaionAddActionbar, and the three SHEET_NUMBER_LIST
	 * types build one SheetNumberListActionbar whose title the caller supplies later through
	 * update. Types not listed go to the parent's factory, so adding a case here replaces the
	 * parent's handling of that type.
	 */
	@Override
	protected BaseActionbar getActionbar(ActionBarDefine.ActionBarType actionbarType)
	{
		switch (actionbarType)
		{
		case SHEET_RESIZE_TABLE:
			return new SheetResizeTableActionBar();
		case INSERT_TABLE:
			return new InsertTableActionbar();
		case RESIZE_IMAGE:
			return new ResizeImageActionbar();
		case ROTATE_OBJ:
			return new RotateObjActionbar();
		case SPLIT_CELL:
			return new SplitCellActionbar();
		case PAGE_LAYOUT:
			return new PageLayoutActionbar();
		case SHEET_SORT:
			return new SheetSortActionbar();
		case CONDITIONAL_FORMAT_ACTIONBAR:
			return new ConditionalFormatActionbar();
		case PAGE_COLUMN:
			return new PageColumnActionbar();
		case PAGE_USER_WATERMARK:
			return new PageUserWatermarkActionbar();
		case PAGE_BACKGROUND:
			return new PageBackgroundActionbar();
		case ALLOCATE_PAGE:
			return new AllocatePageActionbar();
		case INSERT_ONLINE_VIDEO:
			return new InsertOnlineVideoActionbar();
		case TRACE_SETTINGS:
			return new TraceSettingsActionbar();
		case SLIDE_ANIMATION_EFFECT:
			return new SlideAnimationEffectActionbar();
		case SLIDE_ANIMATION_ADD:
		case SLIDE_ANIMATION_EDIT:
			return new SlideAnimaionAddActionbar();
		case SLIDE_ANIMATION_LIST:
			return new SlideAnimationListActionbar();
		case COMMON_BOOKMARK_SELECT_LIST:
			return new CommonBookmarkSelectListActionbar();
		case CF_TEXT_DATE_DUPLICATE:
			return new SheetCFTextDateDuplicateActionbar();
		case SLIDE_BOOKMARK_SELECT_LIST:
			return new SlideBookmarkSelectListActionbar();
		case SHEET_NUMBER_LIST:
		case SHEET_NUMBER_LIST_CURRENCY:
		case SHEET_NUMBER_LIST_DATE:
			return new SheetNumberListActionbar();
		case SHEET_CF_ONE_INPUT:
			return new SheetCFOneInputActionbar();
		case EXPORT:
			return new ExportActionbar();
		case CF_MANAGE_RULE:
			return new CFManageRuleActionbar();
		case CF_SCOPE_CHANGE:
			return new CFScopeChangeActionbar();
		case SLIDE_TRANSITION:
			return new SlideTransitionActionbar();
		case PDF_ANNOT_LIST:
			return new PdfAnnotListActionbar();
		case INSERT_HYPERLINK:
			return new InsertHyperlinkActionbar();
		case CHART_LIST:
			return new ChartListActionbar();
		case PAGE_BACKGROUND_OUTLINE_OPTION:
			return new PageBackgroundOutlineOptionActionbar();
		case HEADER_FOOTER:
			return new HeaderFooterActionbar();
		case BOOKMARK:
			return new BookmarkActionbar();
		case SLIDE_LAYOUT:
			return new SlideLayoutActionbar();
		case SHEET_INSERT_FUNCTION:
			return new SheetInsertFunctionActionbar();
		case SHEET_CHART_DATA_RANGE:
			return new SheetChartDataRangeActionbar();
		default:
			return super.getActionbar(actionbarType);
		}
	}

	// 북마크
	private class BookmarkActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		/**
		 * Only the title id is fixed here; the check icon and tooltip id are assigned in inflate.
		 */
		public BookmarkActionbar()
		{
			mTitleResId = R.string.dm_bookmark;
		}
		
		/**
		 * The check button gets an icon and the delete tooltip but starts hidden. It and the
		 * second button only appear after update sends UPDATE_ACTIONBAR_BTN with true or
		 * UPDATE_ACTIONBAR_DONE_BTN.
		 */
		public void inflate()
		{
			mIbCheck.setImageResource(R.drawable.title_ico_edit);
			mTooltipResId = R.string.cm_btn_delete;
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
			mIbCheck2.setVisibility(View.GONE);
		}

		/**
		 * Clicks on any view other than the two check buttons are ignored by this handler.
		 */
		@Override
		public void onClick(View v)
		{
			// 8230: edit button, 8229: second button
			if(v == mIbCheck)
			{
				mActionItemListener.onActionBarEvent(8230);
			}
			else if(v == mIbCheck2)
			{
				mActionItemListener.onActionBarEvent(8229);
			}
			
		}
		
		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			switch (actionbarCmd)
			{
			case UPDATE_ACTIONBAR_BTN:
			{
				// params[0] must be an Integer drawable id; if it is missing or of another type,
				// the call throws before visibility changes.
				mIbCheck.setImageResource((Integer)params[0]);
				// The visibility flag is optional: update(UPDATE_ACTIONBAR_BTN, id) hides the
				// button, and update(UPDATE_ACTIONBAR_BTN, id, true) shows it. A null second
				// argument fails on unboxing.
				if(params.length > 1 && (Boolean)params[1] == true)
				{
					mIbCheck.setVisibility(View.VISIBLE);
				}
				else
				{
					mIbCheck.setVisibility(View.GONE);
				}
				break;
			}
			case UPDATE_ACTIONBAR_TITLE:
			{
				// This title is a String that is shown immediately but not stored, so a later
				// inflate brings back the resource title.
				mTvTitle.setText((String)params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TOOLTIP:
			{
				// Only the stored id changes; nothing is redrawn here.
				mTooltipResId = (Integer)params[0];
				break;
			}
			case SET_DONE_BTN_GONE:
			{
				// This command hides the second check button; mBtnDone stays as inflate left it.
				mIbCheck2.setVisibility(View.GONE);
				break;
			}
			case UPDATE_ACTIONBAR_DONE_BTN:
			{
				// This is the only path in this bar that makes the second button visible, using
				// the given icon id.
				mIbCheck2.setImageResource((Integer)params[0]);
				mIbCheck2.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}
		}
	}

	// Header / Footer
	private class HeaderFooterActionbar extends PhTitleViewActionBar.BaseActionbar
	{

		public HeaderFooterActionbar()
		{
			mTitleResId = R.string.dm_page_header_footer;
		}

		@Override
		public void inflate()
		{
			// Both buttons stay hidden, so this bar shows only its title.
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// Outline Options
	private class PageBackgroundOutlineOptionActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public PageBackgroundOutlineOptionActionbar()
		{
			mTitleResId = R.string.dm_word_outline_options_actionbar_title;
		}

		@Override
		public void inflate()
		{
			// Unlike the header/footer bar, the check button is shown here.
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// Chart List
	private class ChartListActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		// ###########################
		// #     Constructor
		// ###########################
		public ChartListActionbar()
		{
			mTitleResId = R.string.dm_sheet_insert_chart;
		}

		// ###########################
		// #   Override public Method
		// ###########################
		public void inflate()
		{
			// Like the header/footer bar, this shows only the title.
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// Insert Hyperlink
	private class InsertHyperlinkActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		/**
		 * No constructor sets mTitleResId here, so inflate relies on update having stored a title
		 * id first.
		 */
		public void inflate()
		{
			mTvTitle.setText(mTitleResId);
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}
		
		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// The command is not checked. params[0] is read as an Integer string id and only
			// stored, so the visible title changes at the next inflate, not now.
			mTitleResId = (Integer)params[0];
		}
	}

	// PDF 주석
	private class PdfAnnotListActionbar extends BaseActionbar
	{
		/**
		 * Only the tooltip is set. There is no title id, and inflate never touches the title text,
		 * so the title comes from an UPDATE_ACTIONBAR_TITLE String.
		 */
		public PdfAnnotListActionbar()
		{
			mTooltipResId = R.string.cm_btn_delete;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			switch (actionbarCmd)
			{
			case UPDATE_ACTIONBAR_BTN:
			{
				// Swaps the check icon without changing its visibility, which inflate already set
				// to visible.
				mIbCheck.setImageResource((Integer) params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TITLE:
			{
				mTvTitle.setText((String) params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TOOLTIP:
			{
				mTooltipResId = (Integer) params[0];
				break;
			}
			default:
				break;
			}
		}
	}

	// 슬라이드 전환효과
	private class SlideTransitionActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public SlideTransitionActionbar()
		{
			// Title only; both buttons are hidden in inflate.
			mTitleResId = R.string.slide_show_transition_layout;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// CF Scope Change.
	private class CFScopeChangeActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public CFScopeChangeActionbar()
		{
			mTitleResId = R.string.sheet_scope_change;
		}

		@Override
		public void inflate()
		{
			// Unlike most bars here, this one explicitly sets the check icon to the done selector
			// drawable.
			mIbCheck.setImageResource(R.drawable.cm_title_ico_done_selector);
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// CF Manage Rule.
	private class CFManageRuleActionbar extends BaseActionbar
	{
		@Override
		public void inflate()
		{
			// No title is set in the constructor or in inflate; the title text arrives as a String
			// through update.
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			switch (actionbarCmd)
			{
			case UPDATE_ACTIONBAR_BTN:
			{
				mIbCheck.setImageResource((Integer)params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TITLE:
			{
				mTvTitle.setText((String)params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TOOLTIP:
			{
				mTooltipResId = (Integer)params[0];
				break;
			}
			default:
				break;
			}

			// This runs after every command, including unmatched ones, so any update call also
			// shows the check button again and hides the done button.
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}
	}

	// Export
	private class ExportActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public ExportActionbar()
		{
			// The tooltip and the button icon are chosen once, here, rather than in inflate.
			mTitleResId = R.string.dm_actionbar_export;
			mTooltipResId = R.string.dm_save;
			mTitleBtnResId = R.drawable.actionbar_save;
			// The B2BConfig flag is read at construction, so the white-theme save icon is fixed
			// for the life of this bar instance.
			if (B2BConfig.USE_CustomizingUI())
				mTitleBtnResId = R.drawable.actionbar_save_whitetheme;

		}

		@Override
		public void inflate()
		{
			// Applies the icon picked in the constructor.
			mIbCheck.setImageResource(mTitleBtnResId);
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// 조건부 서식 - 조건형식(1개 입력)
	private class SheetCFOneInputActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// Ignores the command and stores params[0] as an Integer title id; only the next
			// inflate shows it.
			mTitleResId = (Integer) params[0];
		}

	}

	// number formatting 목록 선택 화면
	private class SheetNumberListActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// One instance type serves all three number-list types, so the caller chooses the
			// title for each through this store-only update.
			mTitleResId = (Integer) params[0];
		}
	}

	// 슬라이드 북마크
	private class SlideBookmarkSelectListActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		// ###########################
		// #	 Constructor
		// ###########################
		public SlideBookmarkSelectListActionbar()
		{
			// The title is fixed here, so unlike the other select-list bars this one needs no
			// update before inflate.
			mTitleResId = R.string.dm_slide_position;
		}

		// ###########################
		// #   Override public Method
		// ###########################
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}


	// 조건부 서식 - 텍스트 내용 같음(중복값, 고유값)
	private class SheetCFTextDateDuplicateActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// Same store-only pattern: a title id must arrive here before inflate shows it.
			mTitleResId = (Integer) params[0];
		}
	}


	// 북마크 선택
	private class CommonBookmarkSelectListActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// Store-only; update with no arguments throws on params[0].
			mTitleResId = (Integer) params[0];
		}
	}
	
	// 슬라이드 애니메이션 효과 목록
	private class SlideAnimationListActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public SlideAnimationListActionbar()
		{
			mTitleResId = R.string.dm_animation_manage_title;
		}

		@Override
		public void inflate()
		{
			// Every inflate resets the icon and tooltip to delete, which undoes earlier
			// UPDATE_ACTIONBAR_BTN or UPDATE_ACTIONBAR_TOOLTIP changes.
			mIbCheck.setImageResource(R.drawable.title_ico_delete_n);
			mTooltipResId = R.string.cm_btn_delete;
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// Commands other than the three listed leave the bar unchanged.
			switch (actionbarCmd)
			{
			case UPDATE_ACTIONBAR_BTN:
			{
				mIbCheck.setImageResource((Integer) params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TITLE:
			{
				mTvTitle.setText((String) params[0]);
				break;
			}
			case UPDATE_ACTIONBAR_TOOLTIP:
			{
				mTooltipResId = (Integer) params[0];
				break;
			}
			default:
				break;
			}
		}
	}

	// 슬라이드 애니메이션 효과 추가 / 편집
	private class SlideAnimaionAddActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		// ###########################
		// #	 Constructor
		// ###########################
		public SlideAnimaionAddActionbar()
		{
			mTitleResId = R.string.slide_ani_action_bar_02;
			// mActionbarType is read while the object is being built, so the edit title is used
			// only if that field already holds SLIDE_ANIMATION_EDIT when getActionbar constructs
			// this bar. For SLIDE_ANIMATION_ADD or any other value, the add title set just above
			// stays.
			if (mActionbarType == ActionBarDefine.ActionBarType.SLIDE_ANIMATION_EDIT)
			{
				mTitleResId = R.string.dm_animation_edit_title;
			}
		}

		// ###########################
		// #   Override public Method
		// ###########################
		public void inflate()
		{
			mTvTitle.setText(mTitleResId);
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}

	}
	
	// 슬라이드 애니메이션 효과.
	private class SlideAnimationEffectActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public SlideAnimationEffectActionbar()
		{
			// Title only; the check button is shown and the done button hidden.
			mTitleResId = R.string.dm_effect;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	/**
	 * Title bar with a check button whose title is shrunk for some languages.
	 */
	private class TraceSettingsActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public TraceSettingsActionbar()
		{
			mTitleResId = R.string.dm_word_trace_settings;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
			
			// Smaller title for Greek and Croatian
			String language = mActivity.getResources().getConfiguration().locale.getLanguage();
			// Language codes are compared case-insensitively. For example, a locale of el_GR gives
			// "el" and a 15 dip title. Other languages keep whatever size the view already had,
			// because nothing here resets it.
			if(language.equalsIgnoreCase("el") || language.equalsIgnoreCase("hr")){
				mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}
		}
	}
	
	// 온라인 동영상.
	private class InsertOnlineVideoActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public InsertOnlineVideoActionbar()
		{
			// The check button is shown; the title is fixed at construction.
			mTitleResId = R.string.dm_onlinevideo;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// 페이지 선택
	private class AllocatePageActionbar extends BaseActionbar
	{
		public AllocatePageActionbar()
		{
			// The title is fixed here, and inflate shows the check button.
			mTitleResId = R.string.dm_print_custom_range;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// 페이지 배경
	private class PageBackgroundActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public PageBackgroundActionbar()
		{
			// Fixed title; no update handler, so it cannot be changed after construction.
			mTitleResId = R.string.dm_word_page_background;
		}

		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// 사용자 지정 워터마크
	private class PageUserWatermarkActionbar extends BaseActionbar
	{
		public PageUserWatermarkActionbar()
		{
			// Fixed title with the check button shown.
			mTitleResId = R.string.dm_word_page_background_user_watermark;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// 단
	private class PageColumnActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public PageColumnActionbar()
		{
			// Fixed title with the check button shown.
			mTitleResId = R.string.dm_word_pagebackground_outline_applies_to_options;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

	}

	// 조건부 서식
	private class ConditionalFormatActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public ConditionalFormatActionbar()
		{
			mTitleResId = R.string.dm_conditional_format;
			// The tooltip names rule management, which matches the settings icon set in inflate.
			mTooltipResId = R.string.dm_conditional_format_rule_manage;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setImageResource(R.drawable.slideshow_settings_selector);
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		/**
		 * Every click, whatever view it came from, goes to the activity. The host must be a
		 * SheetCFActivity, or the cast throws ClassCastException.
		 */
		@Override
		public void onClick(View v)
		{
			((SheetCFActivity)mActivity).actionTitleBarButtonClick();
		}
	}

	// 정렬
	private class SheetSortActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public SheetSortActionbar()
		{
			mTitleResId = R.string.dm_sort;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		/**
		 * Unlike the store-only bars, this applies the new title id at once and also keeps it for
		 * later inflates. The command is not checked.
		 */
		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			mTitleResId = (Integer) params[0];
			mTvTitle.setText(mTitleResId);
		}

	}

	// 페이지 레이아웃
	private class PageLayoutActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public PageLayoutActionbar()
		{
			mTitleResId = R.string.dm_page_layout;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// Same as the sort bar: the title changes immediately, whatever the command.
			mTitleResId = (Integer) params[0];
			mTvTitle.setText(mTitleResId);
		}

		/**
		 * The host must be a PageLayoutActivity. It always receives 0, whichever view was clicked.
		 */
		@Override
		public void onClick(View v)
		{
			((PageLayoutActivity) mActivity).onActionBarEvent(0);
		}
	}

	// 셀 나누기
	private class SplitCellActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public SplitCellActionbar()
		{
			// Fixed title with the check button shown.
			mTitleResId = R.string.dm_split;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// Object 회전
	private class RotateObjActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public RotateObjActionbar()
		{
			// Fixed title with the check button shown.
			mTitleResId = R.string.dm_rotate;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// 개체 크기조절
	private class ResizeImageActionbar extends PhTitleViewActionBar.BaseActionbar
	{
		public ResizeImageActionbar()
		{
			// Fixed title with the check button shown.
			mTitleResId = R.string.dm_size;
		}

		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}

	// 표 삽입
	private class InsertTableActionbar extends BaseActionbar
	{
		// ###########################
		// #	 Constructor
		// ###########################
		public InsertTableActionbar()
		{
			mTitleResId = R.string.dm_table_insert;
		}

		// ###########################
		// #	 override Method
		// ###########################
		@Override
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}

		/**
		 * Re-applies the stored id so the title is resolved again for the new locale. Button
		 * visibility is left unchanged.
		 */
		public void onLocaleChanged()
		{
			mTvTitle.setText(mTitleResId);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			// params[0] is read as an Integer mode whatever the command is.
			int nParam = (Integer) params[0];

			// Mode 0 hides both buttons and switches to the change-style title, and mode 2 shows
			// the check button and restores the insert title. For example, update(cmd, 1) changes
			// neither visibility nor the title id, but the title is still applied again below.
			if (nParam == 0)
			{
				mIbCheck.setVisibility(View.GONE);
				mBtnDone.setVisibility(View.GONE);
				mTitleResId = R.string.dm_change_style;
			}
			else if (nParam == 2)
			{
				mIbCheck.setVisibility(View.VISIBLE);
				mBtnDone.setVisibility(View.GONE);
				mTitleResId = R.string.dm_table_insert;
			}

			// This runs for every mode, so the view always matches the stored id.
			mTvTitle.setText(mTitleResId);
		}

	}
	
	// Resize Table (for Sheet)
	private class SheetResizeTableActionBar extends BaseActionbar
	{
		public SheetResizeTableActionBar()
		{
			mTitleResId = R.string.sheet_more_popup_resize_table;
		}
		
		public void inflate()
		{
			// The base inflate runs first, so the two visibility lines after it override anything
			// it sets. This bar calls no setText itself.
			super.inflate();
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
		}
		
		/**
		 * Any click sends 328 to the fragment, which must be a SheetEditorFragment or the cast
		 * fails.
		 */
		public void onClick(View v)
		{
			((SheetEditorFragment)mFragment).onActionBarEvent(328);
		}
	}
	
	/**
	 * Title only; both buttons stay hidden.
	 */
	private class SheetInsertFunctionActionbar extends BaseActionbar
	{
		public SheetInsertFunctionActionbar()
		{
			mTitleResId = R.string.dm_function;
		}
		
		public void inflate()
		{
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}
	
	/**
	 * Title only; both buttons stay hidden.
	 */
	private class SlideLayoutActionbar extends BaseActionbar
	{
		public SlideLayoutActionbar()
		{
			mTitleResId = R.string.dm_layout;
		}
		
		public void inflate()
		{
			mIbCheck.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
	}
	
	/**
	 * Shows the check button and routes every click to the sheet editor fragment.
	 */
	private class SheetChartDataRangeActionbar extends BaseActionbar
	{
		public SheetChartDataRangeActionbar()
		{
			mTitleResId = R.string.dm_chart_data_range;
 		}
		
		public void inflate()
		{
			mIbCheck.setVisibility(View.VISIBLE);
			mBtnDone.setVisibility(View.GONE);
			mTvTitle.setText(mTitleResId);
		}
		
		/**
		 * Any click sends 262; the host fragment must be a SheetEditorFragment.
		 */
		@Override
		public void onClick(View v)
		{
			((SheetEditorFragment)mFragment).onActionBarEvent(262);
		}
	}
}
