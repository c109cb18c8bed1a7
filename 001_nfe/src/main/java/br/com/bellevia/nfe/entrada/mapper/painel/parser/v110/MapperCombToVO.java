package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CIDEVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.CombVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * 
 * Classe para converter a Tag de Comb para Objeto.
 */
public final class MapperCombToVO {

	/**
	 * Log
	 */
	private static Logger logger = Logger.getLogger(MapperCombToVO.class.getName());

	/**
	 * Construtor privado.
	 */
	private MapperCombToVO() {
		// Contrutor VAZIO
	}

	/**
	 * @param comb
	 *            - Tag Comb.
	 * @return Instancia de CombVO.
	 * @throws MapperExportacaoException
	 *             Em caso de erro.
	 */
	public static CombVO MapperCOMBToVO(final TNFe.InfNFe.Det.Prod.Comb comb) throws MapperExportacaoException {
		try {
			// A missing Comb tag yields null rather than an empty CombVO, so callers must
			// null-check the result.
			if (comb == null) {
				return null;
			}
			final CombVO vo = new CombVO();
			// CIDE is mapped first and inside the same try, so a failure there surfaces as the
			// CIDE error wrapped again as a Comb error.
			vo.setCide(MapperCIDEToVO(comb.getCIDE()));
			vo.setCodif(comb.getCODIF());
			vo.setcProdANP(comb.getCProdANP());
			vo.setqTemp(comb.getQTemp());
			return vo;
		} catch (Exception e) {
			// Any runtime failure, including a null getter chain, is logged and rethrown as
			// MapperExportacaoException with the tag name in the message.
			logger.error(ParserUtil.msgErroParser("Comb"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Comb"), e);
		}
	}

	/**
	 * @param cide
	 *            - Tag Cide.
	 * @return Instancia de CIDEVO;
	 * @throws MapperExportacaoException
	 *             Em caso de erro.
	 */
	private static CIDEVO MapperCIDEToVO(TNFe.InfNFe.Det.Prod.Comb.CIDE cide) throws MapperExportacaoException {
		try {
			// An absent CIDE group leaves the CombVO's cide as null.
			if (cide == null) {
				return null;
			}
			final CIDEVO vo = new CIDEVO();
			vo.setQbcProd(cide.getQBCProd());
			vo.setvAliqProd(cide.getVAliqProd());
			vo.setVcide(cide.getVCIDE());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("Cide"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Cide"), e);
		}

	}

}
