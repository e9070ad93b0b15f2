/*
 * Finds a path across a row-major grid with A*, where a 0 byte marks a blocked cell, straight
 * steps cost 100 and diagonals 141. findPath loads the grid into static fields and runs the loop,
 * while considerNeighbor and pushOpen add or improve nodes in an open list kept as a 1-based
 * min-heap on f. All state is static, so calls must not overlap.
 */
package com.zalvetor.android.pay;

public final class PathFinder {
	private static final int WEIGHT_BASIC = 100;
	private static final int WEIGHT_DIAGONAL = 141;
	private static final int INITIAL_SIZE = 40;

	private static int mapWidth;
	private static int mapHeight;
	private static byte[] mapData;
	private static int startIndex;
	private static int goalIndex;
	/**
	 * openSize is one past the last heap slot since slot 0 is unused, so a value of 1 means the
	 * open list is empty.
	 */
	private static int openSize = 1;
	private static int closedSize = 0;
	private static int[][] openList;
	private static int[][] closedList;
	/**
	 * Each node row is {cell index, f = g + h, h, g, parent index}; currentNode copies the node
	 * being expanded because its heap slot is reused when it is popped.
	 */
	private static int[] currentNode = new int[5];
	private static boolean pathFound;

	/**
	 * Converts a pixel position to a cell index; e.g. col 70, row 50, 32x32 cells and 10 columns
	 * give 1 * 10 + 2 = 12.
	 */
	public static final int toIndex(int col, int row, int cellWidth, int cellHeight, int mapColumns) {
		return row / cellHeight * mapColumns + col / cellWidth;
	}

	/**
	 * Skips cells that are out of range, closed or blocked; otherwise lowers an open node's g and
	 * parent when the route through currentNode is cheaper, or pushes a new node.
	 */
	private static void considerNeighbor(int neighborIndex, int cost) {
		if (neighborIndex < 0 || neighborIndex >= mapData.length)
			return;
		
		boolean inClosed = false;
		
		for (int i = 0; i < closedSize; i++) {
			if (closedList[i][0] == neighborIndex) {
				inClosed = true;
				break;
			}
		}
		
		boolean blocked = mapData[neighborIndex] == 0;
		
		if (inClosed || blocked) {
			return;
		}
		
		// 指向已经位于开放列表中的节点
		boolean inOpen = false;
		
		for (int i = 1; i < openSize; i++) {
			if (openList[i][0] == neighborIndex) {
				inOpen = true;
				// 该邻接节点是否已经在开放列表中？
				// 查看运动路径是否更优
				if ((currentNode[3] + cost) >= openList[i][3]) {
					break;
				} else {
					openList[i][3] = currentNode[3] + cost;
					openList[i][1] = openList[i][3] + openList[i][2];
					openList[i][4] = currentNode[0];
				}
				
				int j = i;
				
				// 对开放列表进行重新排序
				while (j > 1 && openList[j][1] <= openList[j / 2][1]) {
					int temp[] = openList[j];
					openList[j] = openList[j / 2];
					openList[j / 2] = temp;
					j /= 2;
				}
				
				break;
			}
		}

		// 如果节点不在开放列表中，则将其加入开放列表中。
		if (!inOpen) {
			// Manhattan distance times 100; e.g. width 10, goal 23 and cell 5 give (|2-0| + |3-5|)
			// * 100 = 400.
			int h = (Math.abs((goalIndex / mapWidth) - (neighborIndex / mapWidth)) + Math.abs((goalIndex % mapWidth) - (neighborIndex % mapWidth))) * WEIGHT_BASIC;
			int g = currentNode[3] + cost;
			pushOpen(neighborIndex, h, g, currentNode[0]);
		}
	}

	/**
	 * Appends at openSize and sifts up; the array doubles when full, e.g. from 40 to 80 rows once
	 * openSize reaches 40.
	 */
	private static void pushOpen(int index,
			int h, int g, int parentIndex) {
		// 如果开放节点将满，则对相关数组进行扩容

		int oldLength = openList.length;
		int newLength = oldLength << 1;
		int temp[][];
		
		if (openSize >= oldLength) {
			temp = new int[newLength][5];

			System.arraycopy(openList, 0, temp, 0, oldLength);

			openList = temp;
		}

		openList[openSize][0] = index;
		openList[openSize][2] = h;
		openList[openSize][3] = g;
		openList[openSize][1] = openList[openSize][2] + openList[openSize][3];
		openList[openSize][4] = parentIndex;
		openSize++;

		int n = openSize - 1;

		// 对开放列表进行重新排序
		while (n > 1 && openList[n][1] <= openList[n / 2][1]) {
			int[] swap = openList[n];
			openList[n] = openList[n / 2];
			openList[n / 2] = swap;
			n /= 2;
		}
	}

	/**
	 * Returns cell indices from entryIndex to exitIndex inclusive, or null when the map is null,
	 * the exit is past the end or blocked, the open list runs out, or the search throws.
	 */
	public static int[] findPath(byte[] map, int mapColumns, int mapRows, int entryIndex, int exitIndex) {
		if (map == null || exitIndex >= map.length || map[exitIndex] == 0)
			return null;

		try {
			mapData = null;
			mapData = map;
			mapWidth = mapColumns;
			mapHeight = mapRows;
			startIndex = entryIndex;
			goalIndex = exitIndex;

			// 重置相关变量
			openSize = 1;
			closedSize = 0;

			if (openList == null) {
				openList = new int[INITIAL_SIZE][5];
			}

			if (closedList == null) {
				closedList = new int[INITIAL_SIZE][5];
			}

			pathFound = false;

			int h = (Math.abs((goalIndex / mapWidth) - (startIndex / mapWidth)) + Math.abs((goalIndex % mapWidth) - (startIndex % mapWidth)))
					 * WEIGHT_BASIC;
			// 开始寻路操作
			pushOpen(startIndex, h, 0, -1);

			// The goal is tested when popped, so a cheaper route found while it is still open can
			// update it.
			while (!pathFound && openSize > 1) {
				// 从开放列表中移除第一个节点，并将其放到封闭列表中
				currentNode[0] = openList[1][0];
				currentNode[3] = openList[1][3];
				currentNode[2] = openList[1][2];
				currentNode[1] = openList[1][1];
				currentNode[4] = openList[1][4];

				openList[1][0] = openList[openSize - 1][0];
				openList[1][2] = openList[openSize - 1][2];
				openList[1][3] = openList[openSize - 1][3];
				openList[1][1] = openList[openSize - 1][1];
				openList[1][4] = openList[openSize - 1][4];
				openSize--;

				int n = 1;
				
				// 假定完全二叉树
				while (true) {
					// 如果两个子节点都处于开放列表的范围内...
					if (n * 2 + 1 < openSize) {
						// k becomes the smallest of the node and its two children, preferring a
						// child on ties.
						int k = 0;

						// 选择较小的子树
						if (openList[n][1] >= openList[n * 2][1]) {
							k = n * 2;
						} else {
							k = n;
						}

						if (openList[k][1] >= openList[n * 2 + 1][1]) {
							k = n * 2 + 1;
						}

						if (k == n) {
							break;
						}
						
						// 向下递归
						int temp[] = openList[n];
						openList[n] = openList[k];
						openList[k] = temp;
						n = k;
					} else {
						if (n * 2 < openSize) {
							// 仅有一个子节点
							if (openList[n][1] >= openList[n * 2][1]) {
								int temp[] = openList[n];
								openList[n] = openList[n * 2];
								openList[n * 2] = temp;
								n *= 2;
							}
						}

						break;
					}
				}

				// 将节点写入封闭列表
				if (closedSize >= closedList.length) {
					int oldLength = closedList.length;
					int newLength = oldLength << 1;

					int temp[][] = new int[newLength][5];
					
					// 对封闭列表进行扩容
					System.arraycopy(closedList, 0, temp, 0, oldLength);
					
					closedList = temp;
				}

				closedList[closedSize][0] = currentNode[0];
				closedList[closedSize][1] = currentNode[1];
				closedList[closedSize][3] = currentNode[3];
				closedList[closedSize][2] = currentNode[2];
				closedList[closedSize][4] = currentNode[4];
				closedSize++;

				// 找到路径
				if (currentNode[0] == goalIndex) {
					// The goal is now the last closed entry, which is where the path export
					// starts.
					pathFound = true;
				} else {
					// 考虑各个邻接图块
					// 北
					considerNeighbor(currentNode[0] - mapWidth, WEIGHT_BASIC);
					// 南
					considerNeighbor(currentNode[0] + mapWidth, WEIGHT_BASIC);

					// Edge-column tests keep moves from wrapping to another row; e.g. with width
					// 10, cell 19 gets no east neighbour 20. North and south rely on the range
					// check in considerNeighbor.
					if (currentNode[0] % mapWidth != mapWidth - 1) {
						// 东
						considerNeighbor(currentNode[0] + 1, WEIGHT_BASIC);
						// 东北
						considerNeighbor(currentNode[0] - mapWidth + 1, WEIGHT_DIAGONAL);
						// 东南
						considerNeighbor(currentNode[0] + mapWidth + 1, WEIGHT_DIAGONAL);
					}

					if (currentNode[0] % mapWidth != 0) {
						// 西
						considerNeighbor(currentNode[0] - 1,
								WEIGHT_BASIC);
						// 西北
						considerNeighbor(currentNode[0] - mapWidth - 1, WEIGHT_DIAGONAL);
						// 西南
						considerNeighbor(currentNode[0] + mapWidth - 1, WEIGHT_DIAGONAL);
					}
				}
			}

			// 导出路径
			if (!pathFound) {
				return null;
			}
			int path[] = null;
			int temp[] = new int[closedSize];

			// 导出路径上的各个节点
			int[] node = closedList[closedSize - 1];
			int parent;
			int n = 0;
			// 导出封闭列表中的相关节点
			while (node[0] != startIndex) {
				temp[n++] = node[0];
				parent = node[4];

				for (int i = 0; i < closedSize; i++) {
					if (closedList[i][0] == parent) {
						node = closedList[i];
						break;
					}
				}
			}

			temp[n++] = startIndex;
			path = new int[n];

			// Reverses the goal-first list; e.g. a collected [23, 12, 1] is returned as [1, 12,
			// 23].
			for (int i = 0; i < path.length; i++) {
				path[i] = temp[(path.length - 1) - i];
			}
			
			return path;
		} catch (Exception e) {
			return null;
		}
	}
}
