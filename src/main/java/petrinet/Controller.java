package petrinet;

import Jama.Matrix;

/**
 * Transforms a linear marking constraint L·m <= B on a plant with an uncontrollable part (Duc) and
 * an unobservable part (Duo) into L2·m <= B2. It also builds controller places from a constraint.
 */
public class Controller {
	
	private Matrix L2;
	private Matrix B2;
	private Matrix Dc;
	private Matrix mc0;
	
	/**
	 * Stores L2 and B2 and always returns 0. Throws PetriNetException when the constraint cannot
	 * be transformed or mp0 violates the result. Duc and Duo may be null. When LDuc has no
	 * positive entry and LDuo is all zero, R1 = 0 and R2 = I, so L2 = L and B2 = B.
	 */
	public int constraintTransform (Matrix L, Matrix B, Matrix Duc, Matrix Duo, Matrix mp0) throws PetriNetException
	{
		//local variables
		int nuc = 0, nuo = 0, n,nc;

		//obtaining the order of decomposing matrix Duc
		if (Duc != null)
		{
			nuc = Duc.getColumnDimension();
			
		}
	
		//obtaining the order of decomposing matrix Duo
		if (Duo != null)
		{
			nuo = Duo.getColumnDimension();		
			
		}
		
		

		//number of constraints (rows of L)
		nc  = L.getRowDimension();
	
		
		
		//number of plant places (rows of Duc and Duo)
		if (Duc != null)
		{
			n=  Duc.getRowDimension();
			if ((Duo != null)&&(Duo.getRowDimension() != n))
			{
				throw new PetriNetException("ERROR : Duo row dimension must be the same as Duc row dimension.");				
			}	
		}
		else if (Duo != null) n = Duo.getRowDimension();
		else n = L.getColumnDimension(); //nothing to transform without Duc and Duo
		   
		Matrix LDuc = null, LDuo= null;
			
		//obtaining of matrixes L Duc and L Duo (Line Transform of Duc and Duo)
		if (Duc != null)	LDuc = L.times(Duc);	
		if (Duo != null) 	LDuo = L.times(Duo);
		
		//checking possible controller arcs in the elements of LDuc
		boolean LDuc_LOE_zero = true;
		
		if (LDuc != null)
		{
			for (int i = 0; i < LDuc.getColumnDimension(); i++)
				for (int j = 0;j< LDuc.getRowDimension(); j++)
				
					if (LDuc.get(j, i) >0)
							LDuc_LOE_zero = false;
		}
			
		//checking nonzero elements in LDuo
		boolean LDuo_E_zero = true;
		
		if (LDuo != null)
		{
			for (int i = 0; i < LDuo.getColumnDimension(); i++)
				for (int j = 0;j< LDuo.getRowDimension(); j++)
				
					if (LDuo.get(j, i) != 0)
						LDuo_E_zero = false;
		}
		
		
		//LDUC and LDUO are zero matrix or 0 (return value of matrix times function)
		
		Matrix R1,R2;
		
		if (LDuc_LOE_zero&&LDuo_E_zero)	{
			R1 = new Matrix(L.getRowDimension(), L.getColumnDimension());
			R2 = Matrix.identity(L.getRowDimension(), L.getRowDimension());			
		}	
		else			
		{
			//LDuc has positive elements or LDuo is not zero matrix
			
			//extended matrix [Duc Duo ; LDuc LDuo] joined with the identity
			Matrix M = new Matrix (n+nc, nuc+nuo+n+nc);
		
			M.setMatrix(0, n-1, 0, nuc-1, Duc);
			M.setMatrix(0, n-1, nuc, nuc+nuo-1, Duo);
			if (LDuc != null) M.setMatrix(n, n+ LDuc.getRowDimension()-1, 0, LDuc.getColumnDimension()-1,LDuc);
			if (LDuo != null) M.setMatrix(n, n+ LDuo.getRowDimension()-1, nuc,nuc + LDuo.getColumnDimension()-1,LDuo);
			// The identity spans every column from nuc+nuo onward, so it records the row
			// operations. The n columns under the plant rows give R1 and the last nc columns give
			// R2.
			M.setMatrix(0, M.getRowDimension()-1, nuc+nuo, M.getColumnDimension()-1, Matrix.identity(M.getRowDimension(), M.getRowDimension()));
			
		
		
			//zeroing of all positive elements in LDuc
			M = zeroPositiveElementsIn_LDuc(nuc, n, M);
				
			for (int i = n; i < M.getRowDimension(); i++)
				for (int j = 0; j < nuc; j++)
					if (M.get(i, j) > 0) 
						throw new PetriNetException("FAILURE : Controller arcs were introduced by the row operations into the uncontrollable portion of the plant, and they can not be eliminated due to lack of negative elements in Duc."); 
			
			//zeroing of the non zero elements in LDuo
			M = zeroAllElementsIn_LDuo ( nuc,  n,  nuo, M);
			
			for (int i = n; i < M.getRowDimension(); i++)
				for (int j = nuc; j < nuc+nuo; j++)
					if (M.get(i, j) > 0) 
						throw new PetriNetException("FAILURE : The unobservable portion of the plant contains arcs which can not be eliminated.");
					
			 // Example with n = 3, nc = 1 and nuc+nuo = 2: R1 is row 3, columns 2 to 4, and R2 is
			 // row 3, column 5.
			 R1 = M.getMatrix(n, n+nc-1, nuc+nuo, nuc+nuo+n-1);
			 R2 = M.getMatrix(n, n+nc-1, nuc+nuo+n, nuc+nuo+n+nc-1);
		
		} 
		
				
		L2 = R1.plus(R2.times(L));
		
	
		
		
		//counting matrix B2 = R2 * (B+1) -1
		
		Matrix BB = new Matrix(B.getRowDimension(), B.getColumnDimension());
		
		for (int i = 0; i < BB.getRowDimension(); i++)
		{
			for (int j=0; j < BB.getColumnDimension(); j++)
				BB.set(i,j,B.get(i,j) + 1); 
		}
		
		// B2 = R2·(B+1) − 1; with R2 = [2] and B = [3] this gives 2·4 − 1 = 7.
		B2 = R2.times(BB);
		
		for (int i=0; i< B2.getRowDimension(); i++)
		{
			for (int j=0; j < B2.getColumnDimension(); j++)
				B2.set(i,j, B2.get(i, j)-1);
		}
		
		
		
		// -0 is the int 0 and 0.0 == -0.0 holds, so every zero, including a negative zero, is
		// rewritten as +0.0.
		for (int i = 0; i < L2.getColumnDimension(); i++)
			for (int j = 0; j < L2.getRowDimension(); j++)
				if (L2.get(j, i) == -0) L2.set(j, i, 0);
		
		
		for (int i = 0; i < B2.getColumnDimension(); i++)
			for (int j = 0; j < B2.getRowDimension(); j++)
				if (B2.get(j, i) == -0) B2.set(j, i, 0);
		

		//checking feasibility for the initial marking
	
		Matrix L2mp0 = L2.times(mp0);
		
		// mp0 must have as many columns as B2, and any entry of L2·mp0 above B2 fails.
		for (int i = 0; i < L2mp0.getRowDimension(); i++)
			for (int j = 0; j < L2mp0.getColumnDimension(); j++)
				if (L2mp0.get(i, j) > B2.get(i, j))
					throw new PetriNetException("FAILURE : Control law is infeasible.");
		
		
		return 0;
	}
	
	
	/**
	 * For each of the first min(n, nuc) columns, a plant row with a negative entry is moved to row
	 * i. It then cancels the positive constraint-row entries in that column, while negative ones
	 * are kept.
	 */
	private Matrix zeroPositiveElementsIn_LDuc (int nuc, int n, Matrix M) throws PetriNetException
	//making the zero elements in the 'check columns' of the uncontrollable portion of the plant.
	{
		
		int i = 0,k,j;
		int min;
		
		if (n < nuc) min = n; else min = nuc; 
		
		for (i = 0; i < min; i++)
		{
			k = negativeElementIndexInColumn (i, M, n); //index of nearest negative element
			
			// Without a negative pivot, a positive entry in the constraint rows of this column
			// cannot be cancelled.
			if (k == -1) //<0
			{
				for (j = n; j < M.getRowDimension(); j++)
					if (M.get(j, i) > 0)
						throw new PetriNetException("FAILURE : A controller arc can not be eliminated because there are no negative elements in the corresponding column of Duc.");
			}
			else //k>0
			{
				//i<->k
				
				//local variable
				Matrix m1,m2;
				
				// Whole rows are swapped, identity columns included, so R1 still follows the plant
				// rows used.
				m1 = M.getMatrix(i, i, 0, M.getColumnDimension()-1);
				m2 = M.getMatrix(k, k, 0, M.getColumnDimension()-1);				
				M.setMatrix(k, k, 0, M.getColumnDimension()-1, m1);
				M.setMatrix(i, i, 0, M.getColumnDimension()-1, m2);
				
				//column zeroing
				
				M = columnZeroing (i, i, n, M);
				
			}
		
		}
		
				
		return M;
	}
	
	/**
	 * For columns from min(n, nuc) up to min(n, nuc+nuo), every constraint-row entry must reach
	 * zero. Both pivots may therefore be needed: a negative one at row i and a positive one after
	 * it.
	 */
	private Matrix zeroAllElementsIn_LDuo (int nuc, int n, int nuo, Matrix M) throws PetriNetException
	//making the zero elements in the 'check columns' of the unobservabla portion of the plant.
	{
		
		int i, j, k;
		boolean changes_in_rows;
		int min1, min2;
		

		min1 = n;
		if (nuc < n) min1 = nuc;
		
		min2 = n;
		if (nuc+nuo < n) min2 = nuc+nuo;
		
		for (i = min1; i < min2; i++)
		{	
			changes_in_rows = false;
			
			k = negativeElementIndexInColumn (i, M, n); //getting the first negative element in the column
			
			if (k != -1)
			{
				//i <=> k
				//local variable
				Matrix m1,m2;
				
				m1 = M.getMatrix(i, i, 0, M.getColumnDimension()-1);
				m2 = M.getMatrix(k, k, 0, M.getColumnDimension()-1);				
				M.setMatrix(k, k, 0, M.getColumnDimension()-1, m1);
				M.setMatrix(i, i, 0, M.getColumnDimension()-1, m2);
				
				changes_in_rows = true;				
			}			
			
			
			// After a swap, row i holds the negative pivot, so the positive pivot found here lies
			// below it.
			j = positiveElementIndexInColumn (i, M, n);	
				
			if (j != -1)
			{
				
				//local variable
				Matrix m1,m2;
				
				m1 = M.getMatrix(i+(changes_in_rows? 1 :0 ), i+(changes_in_rows? 1 :0 ), 0, M.getColumnDimension()-1);
				m2 = M.getMatrix(j, j, 0, M.getColumnDimension()-1);				
				M.setMatrix(j, j, 0, M.getColumnDimension()-1, m1);
				M.setMatrix(i+(changes_in_rows? 1 :0 ), i+(changes_in_rows? 1 :0 ), 0, M.getColumnDimension()-1, m2);									
				
				// The positive pivot cancels negative entries, and the negative pivot, if any,
				// then cancels the positive ones.
				M = columnZeroing (i+(changes_in_rows? 1 :0 ), i, n, M);				
				
			}
			
			if (changes_in_rows) M = columnZeroing (i, i, n, M);					
			
			for (int l = n; l < M.getRowDimension(); l++)
				if (M.get(l, i) != 0)
					throw new PetriNetException("FAILURE : Controller arc(s) can not be eliminated from the unobservable portion of the plant.");
								
		} //for
		
				
		return M;
	}
	
	/**
	 * Entries are treated as integers through int casts. Only an entry whose sign is opposite to
	 * the pivot M(p,j) is reduced, and it is reduced until it is 0.
	 */
	private Matrix columnZeroing (int p, int j, int n, Matrix M)
	//columnZeroing (p,j,n,M) => zeroing of M(i,j), (n <= i < row count of M) using row p
	{
			
		for (int i = n; i < M.getRowDimension(); i++)
		{	
			if ((((M.get(i, j) > 0)&&(M.get(p, j) < 0))) 
					|| (((M.get(i, j) < 0)&&(M.get(p, j) > 0))))
			while (M.get(i, j)!=0)
			{
			
				
				//i-th p-th presence ( - and +)
				
				if (Math.abs(M.get(p, j)) > Math.abs(M.get(i, j)))
				//p-row increasing
				{
					int d;
					// The pivot shrinks without reaching zero or changing sign. Pivot -7 with
					// entry 2 gives d = 3 and pivot -1. With exact division (pivot -6), d drops to
					// 2 and the pivot becomes -2.
					d = (int) (-M.get(p, j)) / (int) M.get(i, j);
					
					if (((int) M.get(p, j) % (int) M.get(i, j)) == 0) d--;
					
					
					for (int x = 0; x < M.getColumnDimension(); x++)
						M.set(p, x, M.get(p, x) + d * M.get(i, x)) ;			
							
				}
				else 
				{
					int d;
					// Here |pivot| <= |entry|, so d is at least 1. For example, pivot -2 with
					// entry 2 gives d = 1 and the entry becomes 0.
					d = (int) (-M.get(i, j)) / (int) M.get(p, j);
					
					for (int x = 0; x < M.getColumnDimension(); x++)
						M.set(i, x, M.get(i, x) + d * M.get(p, x)) ;					
				}
			
			}
			
		}
		
		return M;
		
	}
	
	private int negativeElementIndexInColumn (int i, Matrix M, int n)
	//return k, if new minus element in k.th row
	//return -1, if there are not new minus elements
	{
		// Only plant rows from i to n-1 are searched, so rows above i are never picked.
		for (int k = i; k < n; k++)
			if (M.get(k,i)<0) return k;
		
		return -1;
	}
	
	
	private int positiveElementIndexInColumn (int i, Matrix M, int n)
	//return k, if new positive element in k.th row
	//return -1, if there are not new positive elements
	{
		for (int k = i; k < n; k++)
			if (M.get(k,i)>0) return k;
		
		return -1;
	}
	
	
	/**
	 * Dc = −L·Dp gives the arcs of one controller place per constraint row. mc0 = B − L·mp0 is
	 * their initial marking, e.g. B = 5 and L·mp0 = 2 give 3. Negative results are not rejected
	 * here.
	 */
	public void computeController (Matrix Dp, Matrix mp0,  Matrix L, Matrix B) throws PetriNetException
	{
		
		
		Dc = (L.times(Dp)).times(-1);
		for (int i = 0; i < Dc.getColumnDimension(); i++)
			for (int j = 0; j < Dc.getRowDimension(); j++)
				if (Dc.get(j, i) == -0) Dc.set(j, i, 0);
		
		mc0 = L.times(mp0);
		mc0 = B.minus(mc0);
	}


	/**
	 * Getters return null until the computing method has run.
	 */
	public Matrix getL2() {
		return L2;
	}


	public Matrix getB2() {
		return B2;
	}


	public Matrix getDc() {
		return Dc;
	}


	public Matrix getmc0() {
		return mc0;
	}
	

}
