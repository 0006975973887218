package com.bf.sgs.action;

import com.bf.sgs.Action;

/**
 * Type 16.
 */
public class Action_ShowPlayCard extends Action
{
}
