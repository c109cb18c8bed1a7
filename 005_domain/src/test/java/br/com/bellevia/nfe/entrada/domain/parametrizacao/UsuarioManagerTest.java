/*
 * Exercises the UsuarioManager login lookup and the inherited insert and update against an
 * embedded EJB container; init() finds the bean through the inherited JNDI context. The tests
 * assume that users "admin" and "gerente" exist, that no user "admin2" exists, and that panel
 * column rows -1 and -2 exist. Each insert test uses its own new login (admin3, admin4, admin5),
 * so the inserts do not collide with each other or with "admin".
 */
package br.com.bellevia.nfe.entrada.domain.parametrizacao;

import br.com.bellevia.nfe.entrada.domain.AbstractManagerTest;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.entity.sistema.ColunaPainelNFeEntrada;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.UsuarioNFePreferencia;

import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class UsuarioManagerTest extends AbstractManagerTest {

	private static UsuarioManagerLocal usuarioManager;

	@BeforeClass
	public static void init() {
		try {
			usuarioManager = (UsuarioManagerLocal) ctx.lookup("java:global/embedded/nfeUsuarioManager!br.com.bellevia.nfe.entrada.domain.parametrizacao.UsuarioManagerLocal");
		} catch (Exception e) {
			Assert.fail("Erro ao injetar o Manager ");
		}
	}

	@Test
	public void testFindByLoginComRelacionamentoComUsuario() throws ManagerException {
		Assert.assertNotNull(usuarioManager.findByLoginComRelacionamento("admin"));		
	}
	
	@Test
	public void testFindByLoginComRelacionamentoSemUsuario() throws ManagerException {
		Assert.assertNull(usuarioManager.findByLoginComRelacionamento("admin2"));		
	}
	
	@Test
	public void testInsertUsuario() throws ManagerException{
		UsuarioNFe usuario = new UsuarioNFe();
		usuario.setLogin("admin3");
		UsuarioNFe insert = usuarioManager.insert(usuario);
		Assert.assertNotNull(insert.getId());	
		Assert.assertEquals(usuario, insert);
	}
	
	@Test(expected=ManagerException.class)
	public void testInsertUsuarioSemLogin() throws ManagerException{
		UsuarioNFe usuario = new UsuarioNFe();
		// No login is set, so the insert is expected to fail with ManagerException.
		usuarioManager.insert(usuario);
	}
	
	@Test(expected=ManagerException.class)
	public void testInsertUsuarioJaExistente() throws ManagerException{
		UsuarioNFe usuario = new UsuarioNFe();
		usuario.setLogin("admin");
		// "admin" already exists, so a second user with that login is expected to be refused with
		// ManagerException.
		usuarioManager.insert(usuario);
	}
	
	@Test
	public void testInsertUsuarioPreferencia() throws ManagerException{
		UsuarioNFePreferencia preferencia = new UsuarioNFePreferencia();
		UsuarioNFe usuario = new UsuarioNFe();
		usuario.setLogin("admin4");
		usuario.setPreferencia(preferencia);
		UsuarioNFe insert = usuarioManager.insert(usuario);
		Assert.assertNotNull(insert.getId());	
		Assert.assertEquals(usuario, insert);
	}
	
	@Test
	public void testInsertUsuarioPreferenciaColunas() throws ManagerException{
		ColunaPainelNFeEntrada coluna = new ColunaPainelNFeEntrada();
		// Only the id is set, so the column refers to row -1, which the test data is assumed to
		// hold.
		coluna.setId(-1L);
		Set<ColunaPainelNFeEntrada> set = new HashSet<ColunaPainelNFeEntrada>();
		set.add(coluna);
		UsuarioNFePreferencia preferencia = new UsuarioNFePreferencia();
		preferencia.setColunasPainel(set);
		UsuarioNFe usuario = new UsuarioNFe();
		usuario.setLogin("admin5");
		usuario.setPreferencia(preferencia);
		UsuarioNFe insert = usuarioManager.insert(usuario);
		Assert.assertNotNull(insert.getId());	
		Assert.assertEquals(usuario, insert);
		// The preference also gets an id, which shows it was saved along with the user.
		Assert.assertNotNull(insert.getPreferencia().getId());
	}
	
	@Test
	public void testUpdate() throws ManagerException{
		UsuarioNFe usuario = usuarioManager.findByLoginComRelacionamento("admin");
		// A fresh preference replaces whatever "admin" had, and the id check below confirms that
		// the update saved it.
		usuario.setPreferencia(new UsuarioNFePreferencia());
		UsuarioNFe update = usuarioManager.update(usuario);
		
		Assert.assertNotNull(update.getId());
		Assert.assertEquals(usuario, update);
		Assert.assertNotNull(update.getPreferencia().getId());
		
	}
	
	@Test
	public void testUpdateTrocandoColunas() throws ManagerException{
		ColunaPainelNFeEntrada coluna = new ColunaPainelNFeEntrada();
		coluna.setId(-2L);
		UsuarioNFe usuario = usuarioManager.findByLoginComRelacionamento("gerente");
		// The loaded preference's column set is cleared and given only column -2, so after the
		// update every column left must have id -2.
		usuario.getPreferencia().getColunasPainel().clear();
		usuario.getPreferencia().getColunasPainel().add(coluna);
		
		UsuarioNFe update = usuarioManager.update(usuario);
		Assert.assertNotNull(update.getId());
		Assert.assertEquals(usuario, update);
		Assert.assertNotNull(update.getPreferencia().getId());
		for(ColunaPainelNFeEntrada col: update.getPreferencia().getColunasPainel()){
			// Any column other than -2 means an old column survived the update.
			if(!col.getId().equals(-2L)){
				Assert.fail();
			}
		}
		
	}
	
}
