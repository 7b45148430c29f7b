/*
 * Records text edits as undoable commands for an edit control and replays them in groups, each
 * group identified by a number that its commands share. addCommand merges a typed or deleted
 * character into the top command or pushes a new one, undo moves the top group onto the redo list,
 * and redo moves it back. numStack holds one entry per group, and the oldest group is dropped once
 * more than ten are held or free memory runs short.
 */
package com.privenex.document.text.manager;

import com.privenex.document.text.control.EditCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandManager implements TEConstant.Size {
	private EditCtrl m_EditCtrl;
	private List<UndoCommand> currentStack;
	private List<UndoCommand> redoStack;
	/**
	 * One number per group held, oldest first; undo, redo and trimming keep it in step with
	 * currentStack.
	 */
	private List<Integer> numStack;
	private boolean m_bOneWord = false;
	/**
	 * While an action is open, all added commands share one group number; m_bOneActionAddCmd notes
	 * whether any command was added.
	 */
	private boolean m_bOneAction = false;
	private int m_nCmdNum = 0;
	private boolean m_bOneActionAddCmd = false;
	
	public CommandManager(EditCtrl editCtrl) {
		m_EditCtrl = editCtrl;
		currentStack = Collections.synchronizedList(new ArrayList<UndoCommand>());
		redoStack = Collections.synchronizedList(new ArrayList<UndoCommand>());
		numStack = Collections.synchronizedList(new ArrayList<Integer>());
	}

	public void clearCommand() {
		redoStack.clear();
		currentStack.clear();
		numStack.clear();
		m_nCmdNum = 0;
	}
	
	/**
	 * When the block, the insert flag and a start at or after the top command's start all match,
	 * drops the top command's last length characters and appends text: "hello" with length 2 and
	 * "p!" becomes "help!".
	 */
	public void replaceCommand(int block, String text, int start, int length, boolean bInsert) {
		if (currentStackLength() == 0) {
			return;
		}
		UndoCommand command = currentStack.get(currentStackLength() - 1);
		if (block == command.getBlock() && start >= command.getStart() && bInsert == command.isInsert()) {
			String tempText = command.getText();
			String strText = command.getLength() >= length ?
					tempText.substring(0, command.getLength() - length) : "";
			strText += text;
			command.setText(strText);
			command.setLength(strText.length());
		}
	}
	
	public void addCommand(int block, String text, int start, int length, boolean bInsert) {
		// A new command is pushed when the stack is empty, setOneWord forced a break, or
		// checkOneWord could not merge the edit.
		if (currentStackLength() == 0 || m_bOneWord || !checkOneWord(block, text, start, length, bInsert)) {
			if (m_bOneAction) {
				m_bOneActionAddCmd = true;
			} else {
				addNumStack();
			}
			m_bOneWord = false;
			redoStack.clear(); // new undo command. clear redostack
			long before = Runtime.getRuntime().freeMemory();
			UndoCommand command = new UndoCommand(m_EditCtrl, block, text, start, length, bInsert, m_nCmdNum);
			long after = Runtime.getRuntime().freeMemory();
			
			// drop the oldest commands while the new command's footprint exceeds the free memory
			while(before - after > Runtime.getRuntime().freeMemory() && currentStackLength() != 0) {
				removeFirstStack();
			}
			currentStack.add(command);
			if (numStack.size() > 10 && currentStackLength() > 10) {
				removeFirstStack();
			}
		}
	}
	
	/**
	 * Removes the oldest whole group, meaning all leading commands that share the first command's
	 * number, and its numStack entry.
	 */
	private void removeFirstStack() { 
		int firstNum = currentStack.get(0).getNum(); 
		
		while(currentStackLength() > 0 && firstNum == currentStack.get(0).getNum()) {
			currentStack.remove(0);
		}
		numStack.remove(0);
	}
	
	/**
	 * Merges an edit into the top command when both insert or both delete in the same block. An
	 * insert must end where the top command starts and is prepended, so "a" at 4 onto "b" at 5
	 * gives "ab" at 4. A deletion must start where the top command ends and is appended. A
	 * non-whitespace edit joining whitespace is refused, so merges break at words.
	 */
	private boolean checkOneWord(int block, String text, int start, int length, boolean bInsert) {
		UndoCommand command = currentStack.get(currentStackLength() - 1);
		String tempText = command.getText();
		if (command.isInsert() != bInsert || command.getBlock() != block)
			return (false);
		
		if (bInsert) {
			String tempChar = tempText.substring(0, 1);
			if ((tempChar.compareTo(" ") == 0 || tempChar.compareTo("\n") == 0 || tempChar.compareTo("\t") == 0) && 
					(text.compareTo(" ") != 0 && text.compareTo("\n") != 0 && text.compareTo("\t") != 0)) {
				return (false);
			} else if (start + length != command.getStart()) {
				return (false);
			}
			command.setStart(start);
			tempText = text + tempText;
		} else {
			String tempChar = "";
			if (tempText.length() > 0)
				tempChar = tempText.substring(tempText.length() - 1);
			if ((tempChar.compareTo(" ") == 0 || tempChar.compareTo("\n") == 0 || tempChar.compareTo("\t") == 0) && 
					(text.compareTo(" ") != 0 && text.compareTo("\n") != 0 && text.compareTo("\t") != 0)) {
				return (false);
			} else if (command.getStart() + command.getLength() != start) {
				return (false);
			}
			tempText += text;
		}
		command.setText(tempText);
		command.setLength(command.getLength() + length);
		return (true);
	}
	
	public int currentStackLength() {
		return currentStack.toArray().length;
	}
	
	/**
	 * Executes the top group's commands newest first, flipping each insert flag so that redo
	 * reverses them. Returns the last command's result, or -1 when there is nothing to undo.
	 */
	public int undo() {
		int newStart = -1;
		
		if (currentStackLength() <= 0)
			return newStart;
		
		int nLastNum = currentStack.get(currentStackLength() - 1).getNum();
		
		for (int nIndex = currentStackLength(); nIndex > 0; nIndex = currentStackLength()) {
			if (nLastNum != currentStack.get(nIndex - 1).getNum())
				break;
			
			UndoCommand command = currentStack.get(nIndex - 1);
			currentStack.remove(nIndex - 1);
			newStart = command.execute();
			command.setInsert(!command.isInsert());
			redoStack.add(command);
		}
		if (!numStack.isEmpty())
			numStack.remove(numStack.size() - 1);
		return newStart;
	}
	
	public boolean hasMoreRedo() {
		int length = redoStack.toArray().length;
		
		return length > 0;
	}
	
	public boolean hasMoreUndo() {
		int length = currentStack.toArray().length;
		
		return length > 0;
	}
	
	public int redo() {
		int newStart = -1;
		
		int nSize = redoStack.toArray().length;
		
		if (nSize <= 0)
			return newStart;
		int nLastNum = redoStack.get(nSize - 1).getNum();
		for (int nIndex = nSize; nIndex > 0; nIndex = redoStack.toArray().length) {
			if (nLastNum != redoStack.get(nIndex - 1).getNum())
				break;
			UndoCommand command = redoStack.get(nIndex - 1);
			
			redoStack.remove(nIndex - 1);
			newStart = command.execute();
			command.setInsert(!command.isInsert());
			currentStack.add(command);
		}
		// Restores the group entry that undo dropped.
		numStack.add(nLastNum);
		return newStart;
	}
	
	public void setOneWord() {
		m_bOneWord = true;
	}
	
	/**
	 * Opening an action reserves a group number; closing it without any added command gives that
	 * number back.
	 */
	public void setOneAction(boolean bOneAction) {
		m_bOneAction = bOneAction;
		if (!bOneAction) {
			if (!m_bOneActionAddCmd) {
				numStack.remove(numStack.size() - 1);
				m_nCmdNum--;
			}
		} else {
			addNumStack();
			m_bOneActionAddCmd = false;
		}
	}
	
	private void addNumStack() {
		++m_nCmdNum;
		// Skips a number equal to the top command's, so neighbouring groups never join in undo.
		if (currentStackLength() > 0 && currentStack.get(currentStackLength() - 1).getNum() == m_nCmdNum)
			++m_nCmdNum;
		numStack.add(m_nCmdNum);
		
		// Numbers cycle from 1 to 10, skipping the top group's number, so after 10 the next group is 1.
		if (m_nCmdNum >= 10)
			m_nCmdNum = 0;
	}
}
