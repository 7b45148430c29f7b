/*
 * Builds the secondary inline menu for editing a sheet and runs its buttons.
 * setMoreInlineMenuItems picks button ids from the selected object's type and the sheet state. In
 * view or FIND mode it uses the viewer menu's items instead. Excute carries out the pressed button
 * through the sheet fragment and the engine APIs, and passes ids it does not handle to the viewer
 * class. The copied and format-copied flags are kept on the main popup, cast to
 * SheetEditorMainInlineMenu, so the paste and format-paste buttons depend on earlier actions.
 * After a handled button both popups close and the items are reset.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.engine.api.property.TableAPI;
import com.privenex.engine.api.sheet.SheetAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class SheetEditorMoreInlineMenu extends SheetViewerMoreInlineMenu {

	public SheetEditorMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainInlineMenu) {
		super(fragment, mainInlineMenu);
		
		// Assigned after the superclass constructor has run, so the sheet style is the one left
		// after construction.
		mStyleType = GUIStyleInfo.StyleType.eSheet;
	}

	@Override
	void setMoreInlineMenuItems(int objectType){
		if( isViewMode() || mSheetFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND ) {
			super.setMoreInlineMenuItems(objectType);
			return;
		}
		
		// Protected sheets and documents with pivot tables get no edit menu
		if( mSheetFragment.IsProtectSheet() || mSheetFragment.IsPivotTableInDoc() ) {
			return;
		}
		
		objectType = mObjectProc.getObjectType();
		switch( objectType ) {
		case 0:
			if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND && mSheetFragment.IsSingleCell() && mSheetFragment.getCellText().length() > 0 ) {
				AddButton(30);
				AddButton(81);
			}
			break;
		case 1:
			// Inside a table, rows and columns are deleted through TableAPI (89, 90). Outside a
			// table, the cell insert/delete pair 75/50 is shown, or 76/78 when an auto filter
			// exists.
			if( mSheetFragment.IsTableCell() ) {
				// Paste (47, 74) needs both clipboard data and the copied flag kept by the main
				// popup.
				if( mSheetFragment.hasClipboardData() && ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
					AddButton(47);
					AddButton(74);
				}

				AddButton(67);
				// Format paste (48) appears only after button 67 has set the flag in Excute.
				if( ((SheetEditorMainInlineMenu)mPopupMenu).isFormatCopied() ) {
					AddButton(48);
				}
				
				AddButton(40);
				// The second argument is true when SheetCellAPI reports that a row cannot be
				// deleted.
				AddButton(89, !SheetCellAPI.getInstance().isPossibleToDeleteRow());
				AddButton(90);
				AddButton(91);
				AddButton(51);
				AddButton(92);
				AddButton(93);
				// Button 65 is left out for documents whose extension type is 3.
				if( mFragment.getDocInfo().getDocExtType() != 3 ) {
					AddButton(65);
				}
				addSheetMemoButton();
				
				if( isHyperlink ) {
					addSheetHyperlinkButton(false);
				}
				
				// For example, a single cell holding "5" gets 30 and 81, while an empty cell or a
				// multi-cell range gets neither.
				if( mSheetFragment.IsSingleCell() || mSheetFragment.IsSingleMergeCell() ) {
					if( !mSheetFragment.getCellText().equals("") ) {
						AddButton(30);
						AddButton(81); 
					}
				}
			} else {
				if( mSheetFragment.hasClipboardData() && ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
					AddButton(47);
					AddButton(74);
				}
				
				AddButton(67);
				if( ((SheetEditorMainInlineMenu)mPopupMenu).isFormatCopied() ) {
					AddButton(48);
				}
				
				/*데이터 자동 필터시 해당 메뉴 없음*/
				if( !SheetAPI.getInstance().isExistFilterState() ) {
					AddButton(75);
					AddButton(50);
				} else {
					AddButton(76);
					AddButton(78);
				}
				
				AddButton(51); 
				
				// If the selection is already merged cells, 41 is shown when merging is possible.
				// Otherwise 44 is shown, with its flag set when CanInsertTable returns false.
				if(mSheetFragment.IsMergeCells()){
					if(mSheetFragment.IsCanMergeCell()){
						AddButton(41);
					}
				} else {
					if(mSheetFragment.IsCanMergeCell()){
						AddButton(44, !mSheetFragment.CanInsertTable());
					} 
				}
				AddButton(93);
				AddButton(56);
				AddButton(53);
				
				if( mFragment.getDocInfo().getDocExtType() != 3 ) {
					AddButton(65);
				}
				
				addSheetMemoButton();
				
				if( isHyperlink ) {
					addSheetHyperlinkButton(false);
				}
				
				if( mSheetFragment.IsSingleCell() || mSheetFragment.IsSingleMergeCell() ) {	
					if( !mSheetFragment.getCellText().equals("") ) {
						AddButton(30); 
						AddButton(81); 
					}
				}
			}
			
			break;
		case 2:
			if( mSheetFragment.hasClipboardData() && ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
				AddButton(47);
				AddButton(74);
			}
			
			AddButton(67);
			if( ((SheetEditorMainInlineMenu)mPopupMenu).isFormatCopied() ) {
				AddButton(48);
			}
			AddButton(75);
			AddButton(89, !SheetCellAPI.getInstance().isPossibleToDeleteRow());
			AddButton(90);
			AddButton(91);
			AddButton(51);
			AddButton(92);
			AddButton(93);
			if( mFragment.getDocInfo().getDocExtType() != 3 ) {
				AddButton(65);
			}
			
			addSheetMemoButton();
			
			if( isHyperlink ) {
				addSheetHyperlinkButton(false);
			}
			
			if( mSheetFragment.IsSingleCell() || mSheetFragment.IsSingleMergeCell() ) {
				if( !mSheetFragment.getCellText().equals("") ) {
					AddButton(30);
					AddButton(81);
				}
			}

			break;
		case 15:
			AddButton(34);
			// Here rotation (35) follows the rectangle info's bRotationEnabled flag; the group
			// cases 10 and 113 use isRotatable instead.
			if (mObjectProc.getRectInfo().bRotationEnabled != 0) {
				AddButton(35);
			}
			break;
		case 5:
			AddButton(60);
			if(isHyperlink) {
				addSheetHyperlinkButton(false);
			}
			AddButton(33);
			AddButton(34);
			if (mObjectProc.getRectInfo().bRotationEnabled != 0) {
				AddButton(35);
			}
			AddButton(36);
			break;
		case 6:
		case 7:
		case 9:
		case 18:
		case 96:
		case 196:
			AddButton(60);
			if(isHyperlink) {
				addSheetHyperlinkButton(false);
			}
			AddButton(34);
			if (mObjectProc.getRectInfo().bRotationEnabled != 0) {
				AddButton(35);
			}				  
			break;
		case 8:
			// In multi-select mode button 60 is left out, but 82 and 34 still appear.
			if(mFragment.getActionMode() != PhBaseDefine.PhActionMode.MULTI_SELECT) {
				AddButton(60);
			}
			AddButton(82);
			if(isHyperlink) {
				addSheetHyperlinkButton(false);
			}
			AddButton(34);
			
			break;
		case 10:
			if(mFragment.getActionMode() != PhBaseDefine.PhActionMode.MULTI_SELECT) {
				AddButton(60);
				// Both group checks add the same button 46, and since the branches are exclusive
				// it is added once.
				if(mObjectProc.isGroupInMulti()) {
					AddButton(46);
				} else if(mObjectProc.isGroup()) {
					AddButton(46);
				}
				if (mObjectProc.isRotatable()) {
					AddButton(35);
				}
			}
			break;
		case 113:
			if(mObjectProc.isGroupEnable()) {
				AddButton(45);
			}
			if(mObjectProc.isGroupInMulti()) {
				AddButton(46);
			} else if(mObjectProc.isGroup()) {
				AddButton(46);
			}
			if (mObjectProc.isRotatable()) {
				AddButton(35);
			}
			break;
		case 11:
			if( mSheetFragment.hasClipboardData() && ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
				AddButton(47);
				AddButton(74);
			}
			
			AddButton(67);
			if( ((SheetEditorMainInlineMenu)mPopupMenu).isFormatCopied() ) {
				AddButton(48);
			}
			
			AddButton(76);
			AddButton(78, !SheetCellAPI.getInstance().isPossibleToDeleteRow());
			AddButton(51);
			
			if( mSheetFragment.IsMergeCells() ) {
				if( mSheetFragment.IsCanMergeCell() ) {
					AddButton(41);
				}
			} else {
				if( mSheetFragment.IsCanMergeCell() ) {
					AddButton(44, !mSheetFragment.CanInsertTable() );
				}
			}
			
			AddButton(93);
			AddButton(56);
			// Button 55 needs a selected cell and 59 needs a hidden row. Case 12 does the same
			// with 52 and 58 for hidden columns.
			if(mSheetFragment.IsCellSelected()){
				AddButton(55);
			}
			
			if (mSheetFragment.IsHiddenRow()) {
				AddButton(59);
			}

			AddButton(57);
			if( mFragment.getDocInfo().getDocExtType() != 3 ) {
				AddButton(65);
			}
			
			break;
		case 12:
			if( mSheetFragment.hasClipboardData() && ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
				AddButton(47);
				AddButton(74);
			}
			
			AddButton(67);
			
			if( ((SheetEditorMainInlineMenu)mPopupMenu).isFormatCopied() ) {
				AddButton(48);
			}
			
			AddButton(77);
			AddButton(79);
			AddButton(51);
			
			if( mSheetFragment.IsMergeCells() ) {
				if( mSheetFragment.IsCanMergeCell() ) {
					AddButton(41);
				}
			} else {
				if( mSheetFragment.IsCanMergeCell() ) {
					AddButton(44, !mSheetFragment.CanInsertTable() );
				}
			}
			
			AddButton(93);
			AddButton(53);
			if(mSheetFragment.IsCellSelected()){
				AddButton(52);
			}
			
			if (mSheetFragment.IsHiddenCol()) {
				AddButton(58);
			}
			
			AddButton(54);
			if( mFragment.getDocInfo().getDocExtType() != 3 ) {
				AddButton(65);
			}
			
			break;
		case 13:
			AddButton(34);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected boolean Excute( int buttonType ) {
		boolean bResult = false;
		
		// Multi-selection ends before any action, so the engine and fragment are in NORMAL mode
		// when the command runs. This also happens for ids later passed to super.
		if( mFragment != null ) {
			if (mFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT) {
				ShapeAPI.getInstance().setMultiSelection(false);  	
				mFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
			}
		}
		
		switch (buttonType) {
		case 40:
		case 75:
			{
				int objectType = mObjectProc.getObjectType();
				// Types 4 and 2 insert into a table. Other types insert a table cell when
				// IsTableCell holds, and otherwise do a plain cell insert.
				if( objectType == 4 || objectType == 2 ) {
					mSheetFragment.OnInsertDeleteCell(SheetEditorFragment.InsertDeleteCellMode.TABLE_INSERT);
					
				} else {
					if( !mSheetFragment.IsTableCell() ) {
						mSheetFragment.OnInsertDeleteCell(SheetEditorFragment.InsertDeleteCellMode.INSERT);
					} else {
						mSheetFragment.OnInsertTableCell();			
					}
				}
			}

			bResult = true;

			break;
		case 50:
			mSheetFragment.OnInsertDeleteCell(SheetEditorFragment.InsertDeleteCellMode.DELETE);
			bResult = true;
			
			break;
		case 67:
			// The flag is set after the engine copy, so the next menu build offers format paste
			// (48).
			EditAPI.getInstance().formatCopy();
			((SheetEditorMainInlineMenu)mPopupMenu).setFormatCopied(true);
			bResult = true;
			break;
		// Hyperlink ids count as handled even when nothing runs, so they never reach super.Excute.
		case 26:
		case 27:
		case 28:
			if( isHyperlink && mActivity != null ) {
				excuteSheetHyperlink();
			}
			bResult = true;
			break;
		case 76:
			// Buttons 76 and 77 call OnEVSheetFuction with 778 and 779 respectively, each with the
			// arguments 1, 1.
			mSheetFragment.OnEVSheetFuction(778, 1, 1);
			bResult = true;
			break;
		case 77:
			mSheetFragment.OnEVSheetFuction(779, 1, 1);
			bResult = true;
			break;
		case 78:
			mSheetFragment.OnInsertDeleteCell(SheetEditorFragment.InsertDeleteCellMode.DELETE_ROW);
			bResult = true;
			break;
		case 79:
			mSheetFragment.OnInsertDeleteCell(SheetEditorFragment.InsertDeleteCellMode.DELETE_COL);
			bResult = true;
			break;
		case 89:
			TableAPI.getInstance().deleteRow();
			bResult = true;
			break;
		case 90:
			TableAPI.getInstance().deleteColumn();
			bResult = true;
			break;
		case 91:
			{
				int objectType = mObjectProc.getObjectType();
				// Only these object types select table cells. For other types the button still
				// counts as handled and the menus close.
				if( objectType == 4 || objectType == 1 || objectType == 2 ) {
					mSheetFragment.OnSelectTableCell();
				}
			}
			bResult = true;
			break;
		case 92:
			mSheetFragment.showSheetResizeTableActionBar();
			bResult = true;
			break;
		case 93:
			mSheetFragment.OnShowSelectedArea();
			bResult = true;
			break;
		case 47:
			// Checks the display conditions for 47 again, so pressing it does nothing unless the
			// flag is still set and the clipboard holds data.
			if( ((SheetEditorMainInlineMenu)mPopupMenu).isCopied() ) {
				if( mSheetFragment.hasClipboardData() ) {
					mSheetFragment.onInlineMenuEvent(buttonType);
				}
			}
			
			bResult = true;
			
			break;
		default:
			break;
		}
		
		if( bResult == false ) {
			return super.Excute(buttonType);
		} else {
			// InitItem runs before the popups are dismissed; the main popup is dismissed only if
			// it is still showing.
			InitItem();
			super.dismiss();
			if(mPopupMenu.isShowing()) {
				mPopupMenu.dismiss();
			}
		}
		
		return bResult;
	}

	@Override
	protected void addButtonofText() {
		if(  isViewMode() ) {
			super.addButtonofText();
		}
	}
}
